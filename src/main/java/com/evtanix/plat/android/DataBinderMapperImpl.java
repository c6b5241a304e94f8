/*
 * Links 34 layouts to their binding classes by layout resource id and by view tag, and links
 * numeric binding-variable ids to their names. getDataBinder turns a resource id into a local
 * number from 1 to 34 through INTERNAL_LAYOUT_ID_LOOKUP, switches on that number, and builds the
 * matching binding only when the root view's tag equals the expected string. getLayoutId goes the
 * other way, from the tag string back to the resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString reads names from InnerBrLookup. Static initializers fill all three tables,
 * and the methods here only read them. To be found the same way everywhere, a layout must appear
 * in both layout tables and in the switch.
 */
package com.evtanix.plat.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtanix.plat.android.databinding.DataCenterNodeItemJhBindingImpl;
import com.evtanix.plat.android.databinding.DialogBjhgTipContentBindingImpl;
import com.evtanix.plat.android.databinding.DialogNoticeViewBindingImpl;
import com.evtanix.plat.android.databinding.DynamicYywItemGzBindingImpl;
import com.evtanix.plat.android.databinding.FirstpageFloatingNodeBindingImpl;
import com.evtanix.plat.android.databinding.FirstpageNodeGalleryBindingImpl;
import com.evtanix.plat.android.databinding.FirstpageNodeLiveRoomBindingImpl;
import com.evtanix.plat.android.databinding.FirstpageNodeNewsFlipperQsBindingImpl;
import com.evtanix.plat.android.databinding.FirstpageNodeSelectiveFinancingBindingImpl;
import com.evtanix.plat.android.databinding.FirstpageNodeXgsgItemGzBindingImpl;
import com.evtanix.plat.android.databinding.FunctionEditSearchLayBindingImpl;
import com.evtanix.plat.android.databinding.FunctionEditSearchListItemBindingImpl;
import com.evtanix.plat.android.databinding.FunctionResultSearchLayBindingImpl;
import com.evtanix.plat.android.databinding.GalleryNodeItemBindingImpl;
import com.evtanix.plat.android.databinding.ItemFloatingNodeBindingImpl;
import com.evtanix.plat.android.databinding.ItemListviewForDynamicWtFirstpageGzBindingImpl;
import com.evtanix.plat.android.databinding.ItemListviewGznhgMyOrderBindingImpl;
import com.evtanix.plat.android.databinding.ItemListviewGznhgProductListBindingImpl;
import com.evtanix.plat.android.databinding.ItemLiveroomNodeBindingImpl;
import com.evtanix.plat.android.databinding.ItemSelectiveFinancingNodeBindingImpl;
import com.evtanix.plat.android.databinding.PageFunctionEditBindingImpl;
import com.evtanix.plat.android.databinding.PageFunctionEditWithSearchBindingImpl;
import com.evtanix.plat.android.databinding.PageFunctionEditZyBindingImpl;
import com.evtanix.plat.android.databinding.PageNodeJxlcBindingImpl;
import com.evtanix.plat.android.databinding.PageWeituoFirstpageDynamicThirdTradeBindingImpl;
import com.evtanix.plat.android.databinding.PageWeituoRzrqFirstpageTrade2BindingImpl;
import com.evtanix.plat.android.databinding.ScrollYunyingNodeItemBindingImpl;
import com.evtanix.plat.android.databinding.ViewDailyNewsItemBindingImpl;
import com.evtanix.plat.android.databinding.ViewFunctionBindingImpl;
import com.evtanix.plat.android.databinding.ViewFunctionContentItemBindingImpl;
import com.evtanix.plat.android.databinding.ViewFunctionGroupBindingImpl;
import com.evtanix.plat.android.databinding.ViewHeaderAddFunctionBindingImpl;
import com.evtanix.plat.android.databinding.ViewHeaderMyFunctionBindingImpl;
import com.evtanix.plat.android.databinding.ViewWeituoFirstpageCapitalRzrqBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Overrides the androidx DataBinderMapper methods that the data-binding runtime calls. The layout
 * and variable answers come from the fixed tables below, and dependencies come from
 * collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local layout numbers run from 1 to 34 with no gaps and none is 0. getDataBinder treats 0
   * as the "unknown" value that SparseIntArray.get returns for a missing key, so a layout given
   * number 0 could never be reached.
   */
  public static final int LAYOUT_DATACENTERNODEITEMJH = 1;

  public static final int LAYOUT_DIALOGBJHGTIPCONTENT = 2;

  public static final int LAYOUT_DIALOGNOTICEVIEW = 3;

  public static final int LAYOUT_DYNAMICYYWITEMGZ = 4;

  public static final int LAYOUT_FIRSTPAGEFLOATINGNODE = 5;

  public static final int LAYOUT_FIRSTPAGENODEGALLERY = 6;

  public static final int LAYOUT_FIRSTPAGENODELIVEROOM = 7;

  public static final int LAYOUT_FIRSTPAGENODENEWSFLIPPERQS = 8;

  public static final int LAYOUT_FIRSTPAGENODESELECTIVEFINANCING = 9;

  public static final int LAYOUT_FIRSTPAGENODEXGSGITEMGZ = 10;

  public static final int LAYOUT_FUNCTIONEDITSEARCHLAY = 11;

  public static final int LAYOUT_FUNCTIONEDITSEARCHLISTITEM = 12;

  public static final int LAYOUT_FUNCTIONRESULTSEARCHLAY = 13;

  public static final int LAYOUT_GALLERYNODEITEM = 14;

  public static final int LAYOUT_ITEMFLOATINGNODE = 15;

  public static final int LAYOUT_ITEMLISTVIEWFORDYNAMICWTFIRSTPAGEGZ = 16;

  public static final int LAYOUT_ITEMLISTVIEWGZNHGMYORDER = 17;

  public static final int LAYOUT_ITEMLISTVIEWGZNHGPRODUCTLIST = 18;

  public static final int LAYOUT_ITEMLIVEROOMNODE = 19;

  public static final int LAYOUT_ITEMSELECTIVEFINANCINGNODE = 20;

  public static final int LAYOUT_PAGEFUNCTIONEDIT = 21;

  public static final int LAYOUT_PAGEFUNCTIONEDITWITHSEARCH = 22;

  public static final int LAYOUT_PAGEFUNCTIONEDITZY = 23;

  public static final int LAYOUT_PAGENODEJXLC = 24;

  public static final int LAYOUT_PAGEWEITUOFIRSTPAGEDYNAMICTHIRDTRADE = 25;

  public static final int LAYOUT_PAGEWEITUORZRQFIRSTPAGETRADE2 = 26;

  public static final int LAYOUT_SCROLLYUNYINGNODEITEM = 27;

  public static final int LAYOUT_VIEWDAILYNEWSITEM = 28;

  public static final int LAYOUT_VIEWFUNCTION = 29;

  public static final int LAYOUT_VIEWFUNCTIONCONTENTITEM = 30;

  public static final int LAYOUT_VIEWFUNCTIONGROUP = 31;

  public static final int LAYOUT_VIEWHEADERADDFUNCTION = 32;

  public static final int LAYOUT_VIEWHEADERMYFUNCTION = 33;

  /**
   * The highest local number. It equals the number of layouts and the initial capacity of both
   * layout-keyed tables.
   */
  public static final int LAYOUT_VIEWWEITUOFIRSTPAGECAPITALRZRQ = 34;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ numbers above. The capacity of 34
   * matches the number of put calls in the static block below, so the table holds every entry
   * without growing.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(34);

  static {
    // Each put links one layout resource to its local number. If a resource were put twice, only
    // the last number would be kept. A resource that is left out gets 0 from get, so getDataBinder
    // returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.data_center_node_item_jh, LAYOUT_DATACENTERNODEITEMJH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bjhg_tip_content, LAYOUT_DIALOGBJHGTIPCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_notice_view, LAYOUT_DIALOGNOTICEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dynamic_yyw_item_gz, LAYOUT_DYNAMICYYWITEMGZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.firstpage_floating_node, LAYOUT_FIRSTPAGEFLOATINGNODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.firstpage_node_gallery, LAYOUT_FIRSTPAGENODEGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.firstpage_node_live_room, LAYOUT_FIRSTPAGENODELIVEROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.firstpage_node_news_flipper_qs, LAYOUT_FIRSTPAGENODENEWSFLIPPERQS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.firstpage_node_selective_financing, LAYOUT_FIRSTPAGENODESELECTIVEFINANCING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.firstpage_node_xgsg_item_gz, LAYOUT_FIRSTPAGENODEXGSGITEMGZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.function_edit_search_lay, LAYOUT_FUNCTIONEDITSEARCHLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.function_edit_search_list_item, LAYOUT_FUNCTIONEDITSEARCHLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.function_result_search_lay, LAYOUT_FUNCTIONRESULTSEARCHLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_node_item, LAYOUT_GALLERYNODEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_floating_node, LAYOUT_ITEMFLOATINGNODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_listview_for_dynamic_wt_firstpage_gz, LAYOUT_ITEMLISTVIEWFORDYNAMICWTFIRSTPAGEGZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_listview_gznhg_my_order, LAYOUT_ITEMLISTVIEWGZNHGMYORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_listview_gznhg_product_list, LAYOUT_ITEMLISTVIEWGZNHGPRODUCTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_liveroom_node, LAYOUT_ITEMLIVEROOMNODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_selective_financing_node, LAYOUT_ITEMSELECTIVEFINANCINGNODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_function_edit, LAYOUT_PAGEFUNCTIONEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_function_edit_with_search, LAYOUT_PAGEFUNCTIONEDITWITHSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_function_edit_zy, LAYOUT_PAGEFUNCTIONEDITZY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_node_jxlc, LAYOUT_PAGENODEJXLC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_weituo_firstpage_dynamic_third_trade, LAYOUT_PAGEWEITUOFIRSTPAGEDYNAMICTHIRDTRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_weituo_rzrq_firstpage_trade2, LAYOUT_PAGEWEITUORZRQFIRSTPAGETRADE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scroll_yunying_node_item, LAYOUT_SCROLLYUNYINGNODEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_daily_news_item, LAYOUT_VIEWDAILYNEWSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_function, LAYOUT_VIEWFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_function_content_item, LAYOUT_VIEWFUNCTIONCONTENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_function_group, LAYOUT_VIEWFUNCTIONGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_header_add_function, LAYOUT_VIEWHEADERADDFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_header_my_function, LAYOUT_VIEWHEADERMYFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_weituo_firstpage_capital_rzrq, LAYOUT_VIEWWEITUOFIRSTPAGECAPITALRZRQ);
  }

  /**
   * Returns a new one-element list on every call, holding a fresh instance of the androidx
   * base-adapters mapper. The runtime can then also resolve layouts and variable ids that this
   * class does not list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a binding for a layout with a single root view. Example: with layoutId
   * R.layout.page_node_jxlc, the lookup yields 24 and the switch reaches LAYOUT_PAGENODEJXLC. If
   * the tag is exactly "layout/page_node_jxlc_0", it returns a new PageNodeJxlcBindingImpl built
   * from component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a resource id that is not a key, SparseIntArray.get returns 0. That id then fails the
    // positive check and falls through to the final null instead of throwing, even if the view has
    // no tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be in the table. For a known layout a
      // missing tag is a RuntimeException, not a null result, because the view cannot be matched
      // to a binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. Any other tag throws IllegalArgumentException
      // naming the layout and the tag received, so a view from a different layout fails at once.
      // equals is called on the string literal, so a tag that is not a String simply fails the
      // comparison.
      switch(localizedLayoutId) {
        case  LAYOUT_DATACENTERNODEITEMJH: {
          // The match is exact and case-sensitive. The same literal is also a key in
          // InnerLayoutIdLookup, so the two must change together.
          if ("layout/data_center_node_item_jh_0".equals(tag)) {
            return new DataCenterNodeItemJhBindingImpl(component, view);
          }
          // The exception text includes the received tag so the mismatch can be seen directly, for
          // example a view carrying another layout's tag string.
          throw new IllegalArgumentException("The tag for data_center_node_item_jh is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBJHGTIPCONTENT: {
          if ("layout/dialog_bjhg_tip_content_0".equals(tag)) {
            return new DialogBjhgTipContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bjhg_tip_content is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOTICEVIEW: {
          if ("layout/dialog_notice_view_0".equals(tag)) {
            return new DialogNoticeViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_notice_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DYNAMICYYWITEMGZ: {
          if ("layout/dynamic_yyw_item_gz_0".equals(tag)) {
            return new DynamicYywItemGzBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_yyw_item_gz is invalid. Received: " + tag);
        }
        case  LAYOUT_FIRSTPAGEFLOATINGNODE: {
          if ("layout/firstpage_floating_node_0".equals(tag)) {
            return new FirstpageFloatingNodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for firstpage_floating_node is invalid. Received: " + tag);
        }
        case  LAYOUT_FIRSTPAGENODEGALLERY: {
          if ("layout/firstpage_node_gallery_0".equals(tag)) {
            return new FirstpageNodeGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for firstpage_node_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_FIRSTPAGENODELIVEROOM: {
          if ("layout/firstpage_node_live_room_0".equals(tag)) {
            return new FirstpageNodeLiveRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for firstpage_node_live_room is invalid. Received: " + tag);
        }
        case  LAYOUT_FIRSTPAGENODENEWSFLIPPERQS: {
          if ("layout/firstpage_node_news_flipper_qs_0".equals(tag)) {
            return new FirstpageNodeNewsFlipperQsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for firstpage_node_news_flipper_qs is invalid. Received: " + tag);
        }
        case  LAYOUT_FIRSTPAGENODESELECTIVEFINANCING: {
          if ("layout/firstpage_node_selective_financing_0".equals(tag)) {
            return new FirstpageNodeSelectiveFinancingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for firstpage_node_selective_financing is invalid. Received: " + tag);
        }
        case  LAYOUT_FIRSTPAGENODEXGSGITEMGZ: {
          if ("layout/firstpage_node_xgsg_item_gz_0".equals(tag)) {
            return new FirstpageNodeXgsgItemGzBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for firstpage_node_xgsg_item_gz is invalid. Received: " + tag);
        }
        case  LAYOUT_FUNCTIONEDITSEARCHLAY: {
          if ("layout/function_edit_search_lay_0".equals(tag)) {
            return new FunctionEditSearchLayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for function_edit_search_lay is invalid. Received: " + tag);
        }
        case  LAYOUT_FUNCTIONEDITSEARCHLISTITEM: {
          if ("layout/function_edit_search_list_item_0".equals(tag)) {
            return new FunctionEditSearchListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for function_edit_search_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FUNCTIONRESULTSEARCHLAY: {
          if ("layout/function_result_search_lay_0".equals(tag)) {
            return new FunctionResultSearchLayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for function_result_search_lay is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYNODEITEM: {
          if ("layout/gallery_node_item_0".equals(tag)) {
            return new GalleryNodeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_node_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFLOATINGNODE: {
          if ("layout/item_floating_node_0".equals(tag)) {
            return new ItemFloatingNodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_floating_node is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTVIEWFORDYNAMICWTFIRSTPAGEGZ: {
          if ("layout/item_listview_for_dynamic_wt_firstpage_gz_0".equals(tag)) {
            return new ItemListviewForDynamicWtFirstpageGzBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_listview_for_dynamic_wt_firstpage_gz is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTVIEWGZNHGMYORDER: {
          if ("layout/item_listview_gznhg_my_order_0".equals(tag)) {
            return new ItemListviewGznhgMyOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_listview_gznhg_my_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTVIEWGZNHGPRODUCTLIST: {
          if ("layout/item_listview_gznhg_product_list_0".equals(tag)) {
            return new ItemListviewGznhgProductListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_listview_gznhg_product_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVEROOMNODE: {
          if ("layout/item_liveroom_node_0".equals(tag)) {
            return new ItemLiveroomNodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_liveroom_node is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTIVEFINANCINGNODE: {
          if ("layout/item_selective_financing_node_0".equals(tag)) {
            return new ItemSelectiveFinancingNodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_selective_financing_node is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEFUNCTIONEDIT: {
          if ("layout/page_function_edit_0".equals(tag)) {
            return new PageFunctionEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_function_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEFUNCTIONEDITWITHSEARCH: {
          if ("layout/page_function_edit_with_search_0".equals(tag)) {
            return new PageFunctionEditWithSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_function_edit_with_search is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEFUNCTIONEDITZY: {
          if ("layout/page_function_edit_zy_0".equals(tag)) {
            return new PageFunctionEditZyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_function_edit_zy is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGENODEJXLC: {
          if ("layout/page_node_jxlc_0".equals(tag)) {
            return new PageNodeJxlcBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_node_jxlc is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEWEITUOFIRSTPAGEDYNAMICTHIRDTRADE: {
          if ("layout/page_weituo_firstpage_dynamic_third_trade_0".equals(tag)) {
            return new PageWeituoFirstpageDynamicThirdTradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_weituo_firstpage_dynamic_third_trade is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEWEITUORZRQFIRSTPAGETRADE2: {
          if ("layout/page_weituo_rzrq_firstpage_trade2_0".equals(tag)) {
            return new PageWeituoRzrqFirstpageTrade2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_weituo_rzrq_firstpage_trade2 is invalid. Received: " + tag);
        }
        case  LAYOUT_SCROLLYUNYINGNODEITEM: {
          if ("layout/scroll_yunying_node_item_0".equals(tag)) {
            return new ScrollYunyingNodeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scroll_yunying_node_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDAILYNEWSITEM: {
          if ("layout/view_daily_news_item_0".equals(tag)) {
            return new ViewDailyNewsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_daily_news_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFUNCTION: {
          if ("layout/view_function_0".equals(tag)) {
            return new ViewFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_function is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFUNCTIONCONTENTITEM: {
          if ("layout/view_function_content_item_0".equals(tag)) {
            return new ViewFunctionContentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_function_content_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFUNCTIONGROUP: {
          if ("layout/view_function_group_0".equals(tag)) {
            return new ViewFunctionGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_function_group is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHEADERADDFUNCTION: {
          if ("layout/view_header_add_function_0".equals(tag)) {
            return new ViewHeaderAddFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_header_add_function is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHEADERMYFUNCTION: {
          if ("layout/view_header_my_function_0".equals(tag)) {
            return new ViewHeaderMyFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_header_my_function is invalid. Received: " + tag);
        }
        // This is the last of the 34 cases, and there is no default branch. The lookup only
        // produces the numbers 1 to 34 and each has a case here, so a known layout always returns
        // a binding or throws.
        case  LAYOUT_VIEWWEITUOFIRSTPAGECAPITALRZRQ: {
          if ("layout/view_weituo_firstpage_capital_rzrq_0".equals(tag)) {
            return new ViewWeituoFirstpageCapitalRzrqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_weituo_firstpage_capital_rzrq is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the local number is not positive, meaning the layout is not in
    // INTERNAL_LAYOUT_ID_LOOKUP. Every case inside the switch either returns or throws.
    return null;
  }

  /**
   * Handles layouts with several root views, taking the tag from views[0] only. A null or empty
   * array returns null. A known layout whose first view has no tag throws. Every other input
   * returns null, because no switch follows the tag check.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check comes first because reading views[0] on a null or empty array would throw before
    // any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Tags on the other views in the array are never read
      // here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverses the tag check in getDataBinder. For example, "layout/view_function_0" returns
   * R.layout.view_function through InnerLayoutIdLookup. A null tag returns 0 before the map is
   * used, and an unknown tag also returns 0, so 0 is the single "not found" result.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The value is kept as an Integer so a missing key appears as null. Unboxing it straight into
    // an int would throw NullPointerException for any unknown tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name stored under localId in InnerBrLookup; for example, 12 gives "title" and 0
   * gives "_all". For any id other than 0 to 44, SparseArray.get returns null, and that null goes
   * back to the caller unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Maps numeric binding-variable ids to their names. As a static nested class, its static block
   * runs the first time sKeys is used, not when the outer class loads, so the table is built only
   * if convertBrIdToString is called.
   */
  public static class InnerBrLookup {
    /**
     * The capacity of 46 leaves room for the 45 entries, ids 0 to 44, that the static block adds.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(46);

    static {
      // Id 0 is "_all". The ids that follow are not in alphabetical order by name, so lookups must
      // use the number and never assume a sorted position.
      sKeys.put(0, "_all");
      sKeys.put(1, "riskLevel");
      sKeys.put(2, "data");
      sKeys.put(3, "contentData");
      sKeys.put(4, "growthRate");
      sKeys.put(5, "ptypeName");
      sKeys.put(6, "spannableComment");
      sKeys.put(7, "onStockItemClickListener");
      sKeys.put(8, "revenueDisplayFieldName");
      sKeys.put(9, "selectiveFinancingModel");
      sKeys.put(10, "operationViewResId");
      sKeys.put(11, "type");
      sKeys.put(12, "title");
      sKeys.put(13, "capitalData");
      sKeys.put(14, "zfz");
      sKeys.put(15, "buyLimit");
      sKeys.put(16, "functionGroup");
      sKeys.put(17, "jzc");
      sKeys.put(18, "liveRoomModel");
      sKeys.put(19, "iconUrl");
      sKeys.put(20, "introduction");
      sKeys.put(21, "defaultImage");
      sKeys.put(22, "notice");
      sKeys.put(23, "dataBean");
      sKeys.put(24, "zzc");
      sKeys.put(25, "revenueDisplayValue");
      sKeys.put(26, "wcdbbl");
      sKeys.put(27, "onViewClickListener");
      sKeys.put(28, "needShowInRzrq");
      sKeys.put(29, "scrollYunyingItem");
      sKeys.put(30, "dataCenterItem");
      sKeys.put(31, "kyzj");
      sKeys.put(32, "message");
      sKeys.put(33, "teamHeadImg");
      sKeys.put(34, "functionItem");
      sKeys.put(35, "productBean");
      sKeys.put(36, "firstpageNodeEnity");
      sKeys.put(37, "groupName");
      sKeys.put(38, "background");
      sKeys.put(39, "rightClickListener");
      sKeys.put(40, "name");
      sKeys.put(41, "kybzj");
      sKeys.put(42, "xData");
      sKeys.put(43, "comment");
      sKeys.put(44, "riskLevelName");
    }
  }

  /**
   * Maps the tag strings checked in getDataBinder's cases to their R.layout ids. Its 34 entries
   * correspond one-for-one to the keys of INTERNAL_LAYOUT_ID_LOOKUP. Like InnerBrLookup, it is
   * filled the first time its sKeys is used.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 34 matches the number of put calls. HashMap still resizes past its
     * load factor, so this capacity is only a starting size.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(34);

    static {
      // The keys are the same literals the switch compares against. If a key here were spelled
      // differently from its case, getLayoutId could return a layout id for that tag, and
      // getDataBinder would then reject a view with that tag by throwing IllegalArgumentException.
      sKeys.put("layout/data_center_node_item_jh_0", R.layout.data_center_node_item_jh);
      sKeys.put("layout/dialog_bjhg_tip_content_0", R.layout.dialog_bjhg_tip_content);
      sKeys.put("layout/dialog_notice_view_0", R.layout.dialog_notice_view);
      sKeys.put("layout/dynamic_yyw_item_gz_0", R.layout.dynamic_yyw_item_gz);
      sKeys.put("layout/firstpage_floating_node_0", R.layout.firstpage_floating_node);
      sKeys.put("layout/firstpage_node_gallery_0", R.layout.firstpage_node_gallery);
      sKeys.put("layout/firstpage_node_live_room_0", R.layout.firstpage_node_live_room);
      sKeys.put("layout/firstpage_node_news_flipper_qs_0", R.layout.firstpage_node_news_flipper_qs);
      sKeys.put("layout/firstpage_node_selective_financing_0", R.layout.firstpage_node_selective_financing);
      sKeys.put("layout/firstpage_node_xgsg_item_gz_0", R.layout.firstpage_node_xgsg_item_gz);
      sKeys.put("layout/function_edit_search_lay_0", R.layout.function_edit_search_lay);
      sKeys.put("layout/function_edit_search_list_item_0", R.layout.function_edit_search_list_item);
      sKeys.put("layout/function_result_search_lay_0", R.layout.function_result_search_lay);
      sKeys.put("layout/gallery_node_item_0", R.layout.gallery_node_item);
      sKeys.put("layout/item_floating_node_0", R.layout.item_floating_node);
      sKeys.put("layout/item_listview_for_dynamic_wt_firstpage_gz_0", R.layout.item_listview_for_dynamic_wt_firstpage_gz);
      sKeys.put("layout/item_listview_gznhg_my_order_0", R.layout.item_listview_gznhg_my_order);
      sKeys.put("layout/item_listview_gznhg_product_list_0", R.layout.item_listview_gznhg_product_list);
      sKeys.put("layout/item_liveroom_node_0", R.layout.item_liveroom_node);
      sKeys.put("layout/item_selective_financing_node_0", R.layout.item_selective_financing_node);
      sKeys.put("layout/page_function_edit_0", R.layout.page_function_edit);
      sKeys.put("layout/page_function_edit_with_search_0", R.layout.page_function_edit_with_search);
      sKeys.put("layout/page_function_edit_zy_0", R.layout.page_function_edit_zy);
      sKeys.put("layout/page_node_jxlc_0", R.layout.page_node_jxlc);
      sKeys.put("layout/page_weituo_firstpage_dynamic_third_trade_0", R.layout.page_weituo_firstpage_dynamic_third_trade);
      sKeys.put("layout/page_weituo_rzrq_firstpage_trade2_0", R.layout.page_weituo_rzrq_firstpage_trade2);
      sKeys.put("layout/scroll_yunying_node_item_0", R.layout.scroll_yunying_node_item);
      sKeys.put("layout/view_daily_news_item_0", R.layout.view_daily_news_item);
      sKeys.put("layout/view_function_0", R.layout.view_function);
      sKeys.put("layout/view_function_content_item_0", R.layout.view_function_content_item);
      sKeys.put("layout/view_function_group_0", R.layout.view_function_group);
      sKeys.put("layout/view_header_add_function_0", R.layout.view_header_add_function);
      sKeys.put("layout/view_header_my_function_0", R.layout.view_header_my_function);
      sKeys.put("layout/view_weituo_firstpage_capital_rzrq_0", R.layout.view_weituo_firstpage_capital_rzrq);
    }
  }
}
