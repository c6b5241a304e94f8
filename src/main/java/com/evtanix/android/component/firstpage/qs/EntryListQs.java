/*
 * Shows configured shortcut entries as a horizontally paged grid of icon-and-title cells and opens
 * an entry's jump URL when its cell is tapped. parseNodeData turns node JSON into EntryItem lists
 * through parseAndFilterItems, and optionally getmEntryItemsWithModify, then hands them to a
 * listener. setNodeData takes such a list, filters it and sorts it by position. It then splits the
 * list into one GridView per page in gridViews; EntryPageAdapter feeds those pages to the
 * ViewPager, and each GridItemAdapter renders its own slice of the shared entryItems list. A tap
 * runs through onClick, which applies interception, reporting and a version check, and then
 * openEntryItem, which routes by component id before falling back to URL loading. onBackground
 * schedules recycling of cell bitmaps one second later, and onForeground cancels it.
 */
package com.evtanix.android.component.firstpage.qs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.PageIndex;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.cache.BitmapCacheManager;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionData;
import unnamed.ActionPacket;
import unnamed.ActionRequest;
import unnamed.Action;
import unnamed.DeviceUtils;
import unnamed.EventReporter;
import unnamed.FunctionConfig;
import unnamed.ImageLoader;
import unnamed.PageIdProvider;
import unnamed.NodeConfigListener;
import unnamed.NodeConfigManager;
import unnamed.NodeDataListener;
import unnamed.NodeData;
import unnamed.NodeQsCallback;
import unnamed.OpenAccountManager;
import unnamed.PageNaviAction;
import unnamed.SharedPrefsUtil;
import unnamed.StatLogger;
import unnamed.TabUIManager;
import unnamed.ThreadPool;
import unnamed.TradeLoginGuard;
import unnamed.UrlParamParser;
import unnamed.UserStateManager;

/**
 * 快速单元组件
 * <br/>
 * 分页网格显示入口图标和标题
 */
public class EntryListQs extends AbsFirstpageNodeQs implements
        View.OnClickListener, NodeQsCallback {

    /**
     * 加日志需要的参数
     */
    public static final String TAG = "EntryListQs";

    public static final String PAGE_ID = "2790.1.1.1";
    /**
     * Prepended to an item's iconName by getIconResId to look up a bundled drawable by name.
     */
    public static final String FIRSTPAGE_PREFIX = "firstpage_";
    public static final String WWW_PREFIX = "www_";
    /**
     * Market name written back by resetMarketConfig together with the zeroed market id and sort
     * order.
     */
    public static final String MARKET_NAME = "沪深A";

    /**
     * Field names looked up in each entry's JSON object or in the query parameters of its jump
     * URL.
     */
    public static final String TITLE_KEY = "title";
    public static final String SECOND_TITLE_KEY = "secondtitle";
    public static final String ICON_NAME_KEY = "iconname";
    public static final String VERSION_TIP_KEY = "versiontip";
    public static final String VERSION_CODE_KEY = "versioncode";
    public static final String JUMP_URL_KEY = "jumpurl";
    public static final String TJID_KEY = "tjid";
    public static final String EVERSION_KEY = "eversion";
    public static final String POSITION_KEY = "position";
    public static final String SVERSION_KEY = "sversion";
    public static final String WEBRSID_KEY = "webrsid";
    public static final String IMG_URL_KEY = "imgurl";
    public static final String PIC_KEY = "pic";
    /**
     * tjid given to the synthetic edit entry that getmEntryItemsWithModify appends to the list.
     */
    public static final String MODIFY_VALUE = "modify";//修改操作

    /**
     * Read from resources through the application singleton when the class is initialised, so the
     * application instance must exist before this class is first touched.
     */
    public static final int PAGE_COUNT = HexinApplication.getInstance().
            getResources().getInteger(R.integer.entrylist_qs_page_count);//每页显示条目数
    public static final int COLUMN_COUNT = HexinApplication.getInstance().
            getResources().getInteger(R.integer.entrylist_qs_page_column_count);//每页显示列数
    /**
     * Number of horizontal gaps between columns, e.g. 4 columns give 3 gaps, subtracted once per
     * gap when itemWidth is computed.
     */
    public static final int GAP_COUNT = COLUMN_COUNT - 1;//每页gap数
    public String nodeId = null;//节点id
    public ViewPager viewPager = null;//节点控件
    public PageIndex pageIndex = null;//原点绘制控件
    public LayoutInflater inflater = null;//inflater控件
    /**
     * Filtered, position-sorted list rebuilt by every setNodeData call; each GridItemAdapter
     * indexes into it with its page offset.
     */
    public ArrayList<EntryItem> entryItems = null;
    /**
     * One GridView per page, in page order; EntryPageAdapter takes its count and page positions
     * from this list.
     */
    public ArrayList<GridView> gridViews = null;//分页数据
    public EntryPageAdapter pageAdapter = null;//adapter
    public HxURLIntent urlIntent = null;//urlIntent
    public ViewGroup.LayoutParams pageLayoutParams = null;
    /**
     * lastPage and currentPage are shifted in onPageSelected and compared when scrolling settles,
     * to log a page change.
     */
    public int lastPage = 0;//上次页面
    public int currentPage = 0;//当前页面
    /**
     * Width of a square cell, computed from the screen width in onFinishInflate and used for
     * square layouts and by setViewHeight.
     */
    public int itemWidth;//条目宽度
    public int itemSpacing;
    /**
     * A single instance shared by every cell built without a provider, so a change made to it in
     * getView applies to all of them.
     */
    public AbsListView.LayoutParams itemLayoutParams = null;
    // 是否需要下载新的摘要图标
    public boolean needDownloadIcon = true;

    /**
     * Orders entries by ascending position; ties return 0, and because Collections.sort is stable,
     * tied entries keep their JSON order.
     */
    public Comparator<EntryItem> positionComparator = new Comparator<EntryItem>() {
        @Override
        public int compare(EntryItem lhs, EntryItem rhs) {
            int lp = lhs.position;
            int rp = rhs.position;
            if (lp < rp) {
                return -1;
            }
            if (lp == rp) {
                return 0;
            }
            return 1;
        }
    };

    /**
     * Optional hook; when set it supplies page grids, layout params and pager setup, and it may
     * consume clicks.
     */
    public ItemViewProvider viewProvider;

    /**
     * Posted one second after onBackground and removed by onForeground, so returning to the
     * foreground within that second keeps the cell images.
     */
    public Runnable recycleRunnable = new Runnable() {
        @Override
        public void run() {
            //菜单或对话框已经弹出，此时不回收。
            if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getActivity() != null
                    && MiddlewareProxy.getUiManager().getActivity() instanceof Hexin
                    && !((Hexin) MiddlewareProxy.getUiManager().getActivity()).isIdleForDialog()) {
                // The host activity reports it is not idle, meaning a menu or dialog is showing,
                // so the bitmaps are left in place.
                return;
            }
            // Walks the current children of every page grid and asks the bitmap cache manager to
            // recycle the bitmaps held by each child's view tree.
            if (gridViews != null) {
                for (GridView view : gridViews) {
                    int childCount = view.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childView = view.getChildAt(i);
                        if (view instanceof ViewGroup) {
                            ViewGroup parentView = (ViewGroup) childView;
                            BitmapCacheManager.getInstance().recycleBitmapByView(parentView);
                        }
                    }
                }
            }
        }

    };
    /**
     * Set on the first draw so that dispatchDraw assigns the bottom margin only once.
     */
    public boolean bottomMarginApplied;

    /**
     * 构造函数
     */
    public EntryListQs(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Field initialisers run during construction, before inflation finishes, so this resource
        // value replaces the default false declared on sxType.
        sxType = getResources().getBoolean(R.bool.is_entrylist_sx_type);
        inflater = LayoutInflater.from(getContext());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pageIndex = new PageIndex(getContext());
        // The indicator is never added as a child view; dispatchDraw paints it directly at the
        // bottom of this view.
        pageIndex.setPosition(1);
        pageIndex.setType(2);
        pageIndex
                .setCurrentColor(getResources().getColor(R.color.page_index_entrylist_focus_color));
        pageIndex
                .setDefaultColor(getResources().getColor(R.color.page_index_entrylist_default_color));
        pageAdapter = new EntryPageAdapter();
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (lastPage != currentPage) {
                            // Logged only once the pager is idle and the selected page has
                            // changed, e.g. a swipe from page 0 to page 1 logs "scroll.0.to.1".
                            StatLogger.logEvent(String.format("scroll.%s.to.%s", lastPage, currentPage));
                        }
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Follows the page at the left edge while dragging; invalidate is needed because
                // the indicator is drawn by this view, not by the pager.
                pageIndex.setCurrentIndex(position);
                EntryListQs.this.invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // Remembers the previous selection so the idle callback can name both pages.
                lastPage = currentPage;
                currentPage = position;
            }
        });
        urlIntent = new HxURLIntent();
        itemSpacing = getResources().getDimensionPixelOffset(R.dimen.firstpage_entrylist_gridview_item_spaceing);
        // Screen width minus pager padding and gaps, split evenly across the columns; e.g. 1080
        // px, no padding, 20 px spacing and 4 columns give (1080 - 60) / 4 = 255.
        itemWidth = (getResources().getDisplayMetrics().widthPixels
                - viewPager.getPaddingLeft() - viewPager.getPaddingRight()
                - itemSpacing * GAP_COUNT) / COLUMN_COUNT;
        pageLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 每行固定4个条目，高度固定
        int windowWidth = HexinUtils.getWindowWidth();
        // The local itemWidth below shadows the field and only sizes the fixed four-per-row cells;
        // the field keeps the value computed above.
        int sideMargin = getResources().getDimensionPixelSize(R.dimen.firstpage_node_entrylist_node_margin_side);
        // Four cells per row across the window minus both side margins, e.g. (1080 - 2 * 30) / 4 =
        // 255.
        int itemWidth = (windowWidth - sideMargin * 2) / 4;
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.firstpage_node_entrylist_item_height);
        itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemHeight);
        setOffsetTopAndBottom(0);
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_firstpage_node_bg));
    }

    /**
     * Limits the entries to a stored selection of titles and appends an edit entry. A change in
     * the full set of titles resets the stored selection to every current title. Otherwise only
     * items whose title occurs in the stored selection string are kept, using a plain substring
     * test. When the full list is kept, the list passed in is itself extended and returned.
     */
    public ArrayList<EntryItem> getmEntryItemsWithModify(ArrayList<EntryItem> mEntryItems) {
        String mItemTitleStr = SharedPrefsUtil.getString(getContext(),"_sp_save_shouye_info", "_shouye_items");
        String mTotalItemTitleStr = SharedPrefsUtil.getString(getContext(), "_sp_save_shouye_info", "_shouye_total_items");
        String mCurrentTitleStr = "";
        ArrayList<EntryItem> currentEntryItems = new ArrayList<>();
        StringBuffer mTotalItemTitleStringBuffer = new StringBuffer();
        for (EntryItem item : mEntryItems) {
            mTotalItemTitleStringBuffer.append(item.title);
            //查看该条目是已经在存在模块中存在标题。
            if (mItemTitleStr != null) {
                if (item.title != null && mItemTitleStr.contains(item.title)) {
                    currentEntryItems.add(item);
                }
            }
            // The selection string starts empty, so titles A and B are stored as "!A!B".
            mCurrentTitleStr = mCurrentTitleStr + "!" + item.title;

        }
        // 只要修改就会首先重置模块
        if (mTotalItemTitleStr == null || !mTotalItemTitleStr.equals(mTotalItemTitleStringBuffer.toString())) {
            // Reached when no full title set was stored or it differs from the current one, e.g.
            // stored "AB" and current "ABC"; clearing mItemTitleStr forces the selection to be
            // rewritten below.
            SharedPrefsUtil.saveString(getContext(), "_sp_save_shouye_info",
                    "_shouye_total_items", mTotalItemTitleStringBuffer.toString());
            mItemTitleStr = null;
        }
        //判断是否已经储存过，进入该逻辑代表第一次进入
        if (mItemTitleStr == null) {
            // On first use, or after a reset, every current title becomes the stored selection and
            // the list stays whole.
            SharedPrefsUtil.saveString(getContext(), "_sp_save_shouye_info", "_shouye_items", mCurrentTitleStr);
        } else {
            // Otherwise the filtered list is used, e.g. stored "!A" with items A and B keeps only
            // A.
            mEntryItems = currentEntryItems;
        }
        // The edit entry keeps the default position 0, so if the list reaches setNodeData's sort
        // it lands among the entries with position 0 or lower, not necessarily last.
        EntryItem modifyItem = new EntryItem();
        modifyItem.tjid = MODIFY_VALUE;
        modifyItem.jumpUrl = "client.html?action=ymtz^webid=2290";
        modifyItem.title = getResources().getString(R.string.entrylist_modify_name);
        mEntryItems.add(modifyItem);
        return mEntryItems;
    }

    @Override
    public void notifyNeedDownloadIcon(final NodeConfigListener listener) {
        // Runs on the thread pool. It returns early when there are no nodes, and then
        // needDownloadIcon stays false, so later cache misses in getView request nothing more.
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                NodeConfigManager configManager = NodeConfigManager.getInstance();
                ArrayList<NodeData> ints = new ArrayList<NodeData>();
                // Copies the node list into a new local list before checking and downloading.
                ints.addAll(configManager.getNodeList());
                if (ints.isEmpty()) {
                    return;
                }
                if (!configManager.isIconCached(ints)) {
                    boolean isSucc = configManager.downloadIcons(ints, true);
                    if (isSucc) {
                        // The listener is called on the pool thread, and only when the download
                        // reports success.
                        listener.notifyNodeConfigDataArrive(true);
                    }
                }
                // The flag is reset on the main thread, where getView reads it, so the next icon
                // miss can start another download.
                Handler h = new Handler(Looper.getMainLooper());
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        needDownloadIcon = true;
                    }
                });
            }
        });

    }


    /**
     * theme change
     */
    public void changeBackground() {
        // Re-applies the themed background colours and notifies the pager and every page adapter
        // so the cells are rebuilt with the current theme.
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_firstpage_node_bg));
        pageAdapter.notifyDataSetChanged();
        if(gridViews!=null) {
            for (int i = 0; i < gridViews.size(); i++) {
                GridView gv = gridViews.get(i);
                gv.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_firstpage_node_item_bg));
                ((GridItemAdapter) (gv.getAdapter())).notifyDataSetChanged();
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Painted after the children so the page indicator sits on top of the grid.
        drawPageIndex(canvas);
        // 首次绘制时设置底部外边距
        if (!bottomMarginApplied) {
            // Casts the layout params to LinearLayout.LayoutParams, so this view is expected to
            // sit in a LinearLayout; the margin is only written here, with no layout request, and
            // applies from the next layout pass.
            bottomMarginApplied = true;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            if (layoutParams != null) {
                layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.firstpage_node_else_margin_top);
            }
        }
    }

    @Override
    public void onForeground() {
        super.onForeground();
        if (handler != null) {
            // Cancels a pending recycle so a quick return keeps the decoded icons.
            handler.removeCallbacks(recycleRunnable);
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();
        if (handler != null) {
            // Recycling waits one second so a short trip to the background does not discard the
            // images.
            handler.postDelayed(recycleRunnable, 1000);
        }
    }

    @Override
    public void onClick(View view) {
        // Every cell built in getView carries a ViewHolder tag whose item is the entry it shows.
        ViewHolder holder = (ViewHolder) view.getTag();
        EntryItem item = holder.item;//获得点击的条目
        if (item == null) {
            return;
        }
        // A provider that returns true handles the click itself; nothing is reported or opened.
        if (viewProvider != null && viewProvider.interceptItemClick(item)) {
            return;
        }
        // 点击事件上报
        EventReporter.reportClick(getContext(), item.jumpUrl);
        // The click is reported before this check, so entries the app version cannot open are
        // still counted.
        if (!isVersionSupported(item.versionCode)) {
            showVersionTip(item.versionTip);
            return;
        }
        openEntryItem(item);
    }

    /**
     * 根据摘要对象构建快速单元对应的摘要对象。
     *
     * @param jsonStr 网络数据对象
     * @return 解析后的List对象
     */
    public static ArrayList<EntryItem> parseAndFilterItems(String jsonStr) {
        ArrayList<EntryItem> items = new ArrayList<EntryItem>();
        if (jsonStr == null || "".equals(jsonStr)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);//一条
                EntryItem item = new EntryItem();
                if (object.has("title")) {
                    String title = object.getString("title");
                    item.title = title;
                }
                if (object.has("imgurl")) {
                    item.imgUrl = object.getString("imgurl");
                }
                if (object.has("pic")) {
                    item.picUrl = object.getString("pic");
                }
                if (object.has("iconurl") && !object.has("imgurl")) {// 兼容旧协议
                    item.imgUrl = object.getString("iconurl");
                }
                if (object.has(JUMP_URL_KEY)) {
                    item.jumpUrl = object.getString(JUMP_URL_KEY);
                }
                if (object.has("url") && !object.has(JUMP_URL_KEY)) {// 兼容旧协议
                    item.jumpUrl = object.getString("url");
                }
                if (object.has(POSITION_KEY)) {
                    // optInt yields 0 when the value is not numeric.
                    item.position = object.optInt(POSITION_KEY);
                }

                if (object.has(VERSION_CODE_KEY)) {
                    // Overwritten below whenever the jump URL yields a parameter map, even with
                    // null if that map has no version code.
                    item.versionCode = object.optString(VERSION_CODE_KEY);
                }
                if (object.has(SVERSION_KEY)) {
                    item.sVersion = object.optInt(SVERSION_KEY);
                }
                if (object.has(EVERSION_KEY)) {
                    item.eVersion = object.optInt(EVERSION_KEY);
                }

                // Icon name, version tip and version code come from the jump URL's own parameters
                // whenever it parses to a map.
                Map<String, String> jumpParams = HexinUtils.parseJumpUri(item.jumpUrl);
                if (jumpParams != null) {
                    item.iconName = jumpParams.get(ICON_NAME_KEY);
                    item.versionTip = jumpParams.get(VERSION_TIP_KEY);
                    item.versionCode = jumpParams.get(VERSION_CODE_KEY);
                }

                // optString gives an empty string when the key is missing.
                item.tjid = object.optString(TJID_KEY);
                item.webrsid = object.optString(WEBRSID_KEY);
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return items;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void refreshNodeData(NodeData nodeData, NodeDataListener listener) {

    }

    @Override
    public void parseNodeData(NodeData nodeData, final NodeDataListener listener) {
        // Returns without calling the listener when there is no data, no content, or nothing could
        // be parsed.
        if (nodeData == null) {
            return;
        }
        if (nodeData.content == null) {
            return;
        }
        nodeId = String.valueOf(nodeData.id);
        ArrayList<EntryItem> items = parseAndFilterItems(nodeData.content);
        if (items == null || items.size() == 0) {
            return;
        }
        // When this function value equals 10000, the list is reduced to the stored title selection
        // and gets the edit entry before delivery.
        if (MiddlewareProxy.getFunctionManager().getFunctionValue("entry_is_modify", 0) ==
                10000) {
            ArrayList<EntryItem> mEntryItemss = getmEntryItemsWithModify(items);
            if (mEntryItemss != null && mEntryItemss.size() != 0) {
                listener.notifyNodeDataArrive(mEntryItemss);
            }
        } else {
            listener.notifyNodeDataArrive(items);
        }
    }

    @Override
    public void setNodeData(Object obj) {
        if (!(obj instanceof ArrayList)) {
            this.setVisibility(GONE);
            return;
        }

        if (gridViews == null) {
            gridViews = new ArrayList<GridView>();
        }
        // Clears the previous pages so that a repeated call rebuilds all of them from scratch.
        gridViews.clear();

        ArrayList<EntryItem> items = (ArrayList<EntryItem>) obj;
        // A fresh list on every call; adapters built earlier keep a reference to the old list.
        entryItems = new ArrayList<>();
        FunctionConfig config = MiddlewareProxy.getFunctionManager();
        int optim_flag = 0;
        if(config!=null){
            // Reads the flag that controls whether the one titled entry below is hidden for
            // logged-out users.
            optim_flag = MiddlewareProxy.getFunctionManager().getFunctionValue("firstpage_show_or_hide_ith", 0);
        }
        for (EntryItem item : items) {
            if(optim_flag==10000){
                // With the flag at 10000 every item needs a non-null title here, and the entry
                // with this one title is skipped while the user is not logged in.
                if(item.title.equals("爱投汇")){
                    if(!UserStateManager.getInstance().isLoggedIn()){
                        continue;
                    }
                }
            }
            entryItems.add(item);
        }
        // 排序
        Collections.sort(entryItems, positionComparator);
        // 计算总页数
        int pageCount = entryItems.size() / PAGE_COUNT;
        if (entryItems.size() % PAGE_COUNT != 0) {
            pageCount++;
        }
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = null;
            // A provider's grid only receives its adapter; all the styling below applies to the
            // built-in grid only.
            if (viewProvider != null) {
                gridView = viewProvider.createGridView();
                gridView.setAdapter(new GridItemAdapter(entryItems, i));
            }
            if (gridView == null) {
                /*
                 * 1、COLUMN_COUNT	每行显示的列数
                 * 2、Adapter			该GridView使用的Adapter
                 * 3、isClipChildren	如果是true，所有子视图将限定在它们的边界绘图
                 * 4、isClickable		点击后会响应,如果是false,将不会生效
                 * 5、isFocusable		能够获取焦点
                 */
                gridView = new GridView(getContext());
                gridView.setNumColumns(COLUMN_COUNT);
                gridView.setAdapter(new GridItemAdapter(entryItems, i));
                gridView.setClipChildren(false);
                gridView.setClickable(true);
                gridView.setFocusable(true);
                if (DeviceUtils.isSquareLayout() || sxType) {
                    gridView.setHorizontalSpacing(itemSpacing);
                    gridView.setVerticalSpacing(itemSpacing);
                }
                if (DeviceUtils.isSquareLayout() || sxType) {
                    // Runs once per built-in page, recomputing the same pager height each time.
                    setViewHeight(pageCount);
                }
                // 选中条目时不显示背景色
                gridView.setSelector(R.color.transparent);
                // cacheColorHint设置为透明，防止拖动时背景变为黑色
                gridView.setCacheColorHint(0);
                gridView.setGravity(Gravity.CENTER_HORIZONTAL);// 居中

            }
            gridViews.add(gridView);
        }

        // Lets the provider adjust the pager only once the pager has layout params.
        if (viewProvider != null && viewPager.getLayoutParams() != null) {
            viewProvider.attachToPager(viewPager);
        }

        pageIndex.setCount(pageCount);
        pageAdapter.notifyDataSetChanged();
        // 强指自动滚动一页
        boolean finish = SharedPrefsUtil.getBoolean(getContext(), "sp_firstpage",
                "sp_key_firstpage_entrylist_autoscroll", false);
        int functionFlag = 0;
        if (config != null) {
            functionFlag = config.getFunctionValue("firstpage_entrylist_autoscroll", 0);
        }
        if (pageCount > 1 && !finish && functionFlag == 0) {
            // ViewPager clamps the index to the last page, so with 2 pages this shows page 1.
            viewPager.setCurrentItem(2);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Returns to the first page after five seconds, and marks the hint done only
                    // if pages still exist at that moment.
                    if (viewPager.getAdapter().getCount() > 0) {
                        viewPager.setCurrentItem(0);
                        setAutoScrollComplete();
                    }
                }
            }, 5 * 1000);
        }
    }

    @Override
    public void notifyThemeChanged() {
        changeBackground();

    }

    public void setAutoScrollComplete() {
        SharedPrefsUtil.saveBoolean(getContext(), "sp_firstpage",
                "sp_key_firstpage_entrylist_autoscroll", true);
    }

    /**
     * Shows one page's slice of the shared list: page p covers indices from p * PAGE_COUNT up to
     * PAGE_COUNT entries.
     */
    public class GridItemAdapter extends BaseAdapter {
        public ArrayList<EntryItem> items = null;
        public int pageNumber = 0;// 分页号

        public GridItemAdapter(ArrayList<EntryItem> values, int pageNumber) {
            items = values;
            this.pageNumber = pageNumber;
        }

        @Override
        public int getCount() {
            // With 10 items and PAGE_COUNT 8, page 0 has 8 cells, page 1 has 2, and page 2 has 0
            // because 16 exceeds 10.
            if (items == null) {
                return 0;
            }
            if (pageNumber < 0 || pageNumber * PAGE_COUNT > items.size()) {
                return 0;
            }
            if (items.size() - pageNumber * PAGE_COUNT >= PAGE_COUNT) {
                return PAGE_COUNT;
            }
            if (items.size() - pageNumber * PAGE_COUNT < PAGE_COUNT
                    && items.size() - pageNumber * PAGE_COUNT > 0) {
                return items.size() - pageNumber * PAGE_COUNT;
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Positions are relative to the page, so the page offset is added before indexing the
            // shared list.
            return items.get(pageNumber * PAGE_COUNT + position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is never reused; each call inflates a new cell and holder and looks its
            // icons up again.
            View view = inflater.inflate(R.layout.firstpage_node_entrylist_item, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.iconView = (ImageView) view.findViewById(R.id.imageView);
            holder.titleView = (TextView) view.findViewById(R.id.textView);
            holder.hotView = (ImageView) view.findViewById(R.id.hotImageView);
            // On a square layout this resizes the shared params to itemWidth in both directions
            // for every cell that uses them.
            if (DeviceUtils.isSquareLayout()) {
                itemLayoutParams.width = itemWidth;
                itemLayoutParams.height = itemWidth;
            }
            // With a provider that returns null params, the cell keeps the params it received when
            // it was inflated.
            if (viewProvider != null) {
                if (viewProvider.getItemLayoutParams() != null) {
                    view.setLayoutParams(viewProvider.getItemLayoutParams());
                }
            } else {
                view.setLayoutParams(itemLayoutParams);
            }
            view.setTag(holder);

            EntryItem temp = items.get(pageNumber * PAGE_COUNT + position);
            int iconResId = 0;
            // 获得网络图标
            Bitmap icon = ImageLoader.getInstance().getBitmap(HexinApplication.getInstance(),
                    temp.imgUrl, null, false);//获得图片
            if (icon == null) {
                // 获取配置图标
                if (needDownloadIcon) { // 刷新
                    needDownloadIcon = false;
                    ViewGroup viewGroup = findDynamicParent(EntryListQs.this);
                    if (viewGroup != null && viewGroup instanceof FirstPageDynamicQs) {
                        notifyNeedDownloadIcon((FirstPageDynamicQs) viewGroup);
                    }
                }
                // Falls back to a bundled drawable named by the prefix plus iconName;
                // getIdentifier returns 0 when no such drawable exists.
                if (!TextUtils.isEmpty(temp.iconName)
                        && getIconResId(temp.iconName) != 0) {
                    iconResId = getIconResId(temp.iconName);
                    // 配置的摘要图标
                    InputStream imagein = HexinApplication.getInstance().getResources().openRawResource(iconResId);
                    BitmapFactory.Options bo = new BitmapFactory.Options();
                    // Decodes the full image, not only its bounds.
                    bo.inJustDecodeBounds = false;
                    icon = BitmapFactory.decodeStream(imagein, null, bo);
                    // The stream is closed after decoding, and a failed close is ignored.
                    try {
                        imagein.close();
                    } catch (Exception e) {
                    }
                }
            }
            // The entry's icon becomes the background and the themed drawable is laid over it;
            // with no icon, the image view keeps its layout defaults.
            if (icon != null) {
                holder.iconView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.firstpage_entrylist_bg));

                holder.iconView.setBackgroundDrawable(new BitmapDrawable(getResources(),
                        ThemeManager.getTransformedBitmap(icon)));
            }
            // The badge comes from picUrl and is hidden when no bitmap is available.
            Bitmap hotIcon = ImageLoader.getInstance().getBitmap(HexinApplication.getInstance(),
                    temp.picUrl, null, false);
            if (hotIcon != null) {
                holder.hotView.setImageBitmap(ThemeManager.getTransformedBitmap(hotIcon));
                holder.hotView.setVisibility(View.VISIBLE);
            } else {
                holder.hotView.setVisibility(View.GONE);
            }
            holder.titleView.setText(temp.title);
            holder.titleView.setContentDescription(temp.title);
            holder.titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.entrylist_text_dark_color));
            // Stored so that onClick can find the entry through the view's tag.
            holder.item = temp;
            view.setOnClickListener(EntryListQs.this);
            view.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_firstpage_node_item_bg));
            return view;
        }
    }

    /**
     * Serves the grids in gridViews as the pager's pages.
     */
    public class EntryPageAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // A page no longer in gridViews reports POSITION_NONE, so after setNodeData's rebuild
            // and notify the pager drops the old views.
            int index = gridViews == null ? -1 : gridViews.indexOf(object);
            return index < 0 ? POSITION_NONE : index;
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }

        @Override
        public int getCount() {
            return gridViews == null ? 0 : gridViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same GridView instance is returned each time its page is created; destroyItem
            // removes it from the container, so it can be added again.
            GridView gridView = gridViews.get(position);

            if (viewProvider != null && viewProvider.getPageLayoutParams() != null) {
                container.addView(gridView, viewProvider.getPageLayoutParams());
            } else {
                container.addView(gridView, pageLayoutParams);
            }
            ((GridItemAdapter) gridView.getAdapter()).notifyDataSetChanged();
            return gridView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }
    }

    public static class EntryItem {
        public String title;
        public String imgUrl;//一定要网络
        public String picUrl;//热度图片
        public String iconName;//图片索引名
        public String jumpUrl;
        public String versionTip;
        public String versionCode;
        public String tjid;
        public int position;
        public int eVersion;
        public int sVersion;
        public String webrsid;
        public String extra;
    }

    public class ViewHolder {
        public ImageView iconView;
        public ImageView hotView;
        public TextView titleView;
        public TextView subtitleView;
        public EntryItem item;
    }

    /**
     * Whether it is special condition
     */
    public boolean sxType = false;

    /**
     * Looks up a drawable named by the prefix plus iconName in this package; the result is 0 when
     * none is found.
     */
    private int getIconResId(String iconName) {
        int resId = getContext().getResources().getIdentifier(FIRSTPAGE_PREFIX + iconName,
                "drawable", getContext().getPackageName());
        return resId;
    }

    /**
     * Height is one cell row, or two rows plus the spacing when there are more entries than
     * columns, plus the indicator spacing when there are several pages and the pager's padding.
     * For example, itemWidth 255, spacing 20 and 6 entries in 4 columns give 530 before the
     * indicator and padding. The pager must already have layout params.
     */
    private void setViewHeight(int pageCount) {
        int viewHeight = itemWidth;
        if (entryItems.size() > COLUMN_COUNT) {
            viewHeight = itemWidth * 2 + itemSpacing;
        }

        int indexHeight = 0;
        if (pageCount > 1) {
            pageIndex.measure(0, 0);
            indexHeight = getResources().getDimensionPixelOffset(
                    R.dimen.firstpage_entrylist_pageindex_spaceing);
        }

        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.height = viewHeight + indexHeight + viewPager.getPaddingTop()
                + viewPager.getPaddingBottom();
        viewPager.setLayoutParams(params);
    }

    private void drawPageIndex(Canvas canvas) {
        if (pageIndex == null) {
            pageIndex = new PageIndex(getContext());
        }
        // Shifting by the scroll offset keeps the indicator fixed relative to the visible area,
        // and the vertical shift puts it one indicator height above the bottom edge.
        int scrollX = getScrollX();
        int indicateHeight = getResources().getDimensionPixelOffset(R.dimen.indicate_height);
        int offsetY = getHeight() - indicateHeight;
        // 在控件底部绘制页码指示
        canvas.translate(scrollX, offsetY);
        pageIndex.draw(canvas);
        // Undoes the translation so later drawing on this canvas is not offset.
        canvas.translate(-scrollX, -offsetY);
    }

    // 向上查找FirstPageDynamicQs父容器
    private ViewGroup findDynamicParent(View view) {
        ViewGroup parent;
        if (view.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) view.getParent();
        } else {
            parent = null;
        }
        if (parent == null) {
            return null;
        }
        if (parent instanceof FirstPageDynamicQs) {
            return parent;
        }
        return findDynamicParent(parent);
    }

    /**
     * Routes a tap by the component id in a component-jump URL: a few ids and flags trigger native
     * actions and return early, and everything that is not handled ends in generic URL loading
     * through urlIntent.
     */
    private void openEntryItem(EntryItem item) {

        if (item == null || TextUtils.isEmpty(item.jumpUrl)) {
            return;
        }
        String jumpUrl = item.jumpUrl;

        if (jumpUrl == null) {
            return;
        }

        // 组件跳转
        if (HxURLIntent.isComponentJumpAction(jumpUrl)) {
            String componentId = UrlParamParser.getComponentId(jumpUrl);
            try {
                // A null or non-numeric id throws here; the exception is swallowed so routing
                // continues.
                int compValue = Integer.parseInt(componentId);
                if (compValue == 2647) {
                    ActionPacket action = new ActionPacket(5, compValue);
                    TradeLoginGuard.openWithPacket(action);
                    return;
                }
            } catch (Exception e) {
            }

            // Returns -1 when the URL is not of this kind; 0 takes the login-related path and 1
            // the page-navigation path.
            int returnValue = HxURLIntent.isComponentJumpWtyw(jumpUrl);
            ActionRequest action = null;
            if (-1 != returnValue) {
                if (returnValue == 0) {
                    FunctionConfig functionManager = MiddlewareProxy.getFunctionManager();
                    // With this flag at 10000, logged-in users go straight to the component (0 if
                    // the id is not numeric) and others to page 5003, with no data packet
                    // attached.
                    if (functionManager != null && functionManager.getFunctionValue("login_junp_tempstack", 0) == 10000) {
                        int componentIdInt = 0;
                        if (HexinUtils.isNumerical(componentId)) {
                            componentIdInt = Integer.valueOf(componentId);
                        }
                        action = MiddlewareProxy.ptLoginState() ? new ActionRequest(1, componentIdInt) : new ActionRequest(1, 5003);

                        MiddlewareProxy.executorAction(action);
                        return;
                    }

                    // On a square layout, a logged-in user jumps straight to the component;
                    // otherwise the login page opens with the component as its parameter and the
                    // pending login-jump flags are set.
                    if (DeviceUtils.isSquareLayout()) {
                        ActionRequest request = null;
                        if (MiddlewareProxy.ptLoginState()) {
                            request = new ActionRequest(1, Integer.valueOf(componentId));
                            request.setJumpFlag(true);
                        } else {
                            request = new ActionRequest(1, PageIdProvider.getLoginPageId());
                            ActionData uiData = new ActionData(5, Integer.valueOf(componentId));
                            request.setParam(uiData);
                            MiddlewareProxy.getmRuntimeDataManager().setLoginJumpPending(true);
                            MiddlewareProxy.setIsWeituoLoginParam(true);
                        }
                        MiddlewareProxy.executorAction(request);
                        return;
                    }

                    // Default path: the login page id, replaced by 4036 when it equals 2602 and
                    // the user is already logged in; the request is finished at the shared step
                    // below.
                    int pageIdtemp = PageIdProvider.getLoginPageId();//获得页面id
                    // 如果和登录界面ID一样,那点击帐户登录后,应该进入帐户页
                    if (pageIdtemp == 2602) {
                        if (MiddlewareProxy.ptLoginState()) {
                            pageIdtemp = 4036;
                        }
                    }
                    action = new ActionRequest(0, pageIdtemp);

                } else if (1 == returnValue) {// 页面跳转
                    // Builds a navigation action from the URL's pagenaviid and webid values; when
                    // they are missing, action stays null and routing continues to the id checks.
                    Map<String, Integer> pageNaviInfo = UrlParamParser
                            .getPageNaviInfo(jumpUrl);
                    if (pageNaviInfo != null) {
                        action = new PageNaviAction(
                                1,
                                pageNaviInfo.get("pagenaviid"),
                                pageNaviInfo.get("webid"));
                        FunctionConfig functionManager = MiddlewareProxy.getFunctionManager();
                        if (functionManager != null && functionManager.getFunctionValue("login_junp_tempstack", 0) == 10000) {
                            // Logged-out users are sent to page 5003 instead of the navigation
                            // target.
                            action = MiddlewareProxy.ptLoginState() ? action : new ActionRequest(1, 5003);
                            MiddlewareProxy.executorAction(action);
                            return;
                        }
                        if (DeviceUtils.isSquareLayout()) {
                            action.setJumpFlag(true);

                            MiddlewareProxy.executorAction(action);
                            return;
                        }
                    }
                }

                // Shared tail for both branches: the action gets a packet carrying the numeric
                // component id and is executed.
                if (action != null) {
                    ActionPacket dataAction = new ActionPacket(5,
                            Integer.valueOf(componentId));
                    action.setParam(dataAction);
                    MiddlewareProxy.executorAction(action);
                    return;
                }
            }

            // Component 3064 opens with itself as data and 5033 as an extra page id.
            if (TextUtils.equals(componentId, "3064")) {
                ActionRequest request = new ActionRequest(0, 3064);
                ActionPacket uiData = new ActionPacket(5, 3064);
                request.setParam(uiData);
                request.setExtraPageId(5033);
                MiddlewareProxy.executorAction(request);
                return;
            }

            // 切换底部标签页
            if (TextUtils.equals(componentId, "2602")) {
                if (MiddlewareProxy.getUiManager() instanceof TabUIManager) {
                    ((TabUIManager) MiddlewareProxy.getUiManager()).selectTab(3, false);
                }
                return;

            }
            // 重置市场配置
            if (TextUtils.equals(componentId, "2203")) {
                resetMarketConfig();

            }

            // Opens component 2102 with the plugin parameter taken from the URL.
            if (TextUtils.equals(componentId, "2102")) {
                openPluginWithData(UrlParamParser.getPluginParam(jumpUrl));
                return;
            }

            // Components listed in this resource array are opened with the URL's parameters as a
            // type-19 packet; the first match wins.
            String[] withUrlParamComponentIds = this
                    .getResources()
                    .getStringArray(
                            R.array.firstpage_entry_list_jump_with_url_param_filters);
            for (String id : withUrlParamComponentIds) {
                if (id.equals(componentId)) {
                    Action nmavigation = new ActionRequest(0, Integer.parseInt(id));
                    ActionPacket dataAction = new ActionPacket(19, UrlParamParser.getUrlParams(jumpUrl));
                    nmavigation.setParam(dataAction);
                    MiddlewareProxy.executorAction(nmavigation);
                    return;// 找到跳转一次就返回
                }
            }

            // Components listed here are handed to the account-opening manager together with the
            // full URL.
            String[] jiugonggeOpenAccountComponentIds = this
                    .getResources()
                    .getStringArray(
                            R.array.firstpage_jiugongge_jump_sdk_filters);
            for (String id : jiugonggeOpenAccountComponentIds) {
                if (id.equals(componentId)) {
                    OpenAccountManager.getInstance().handleAction(
                            componentId, jumpUrl);
                    return;// 找到跳转一次就返回
                }
            }
        }

        // Reached by component-jump URLs not handled above. The i-th URL filter selects the i-th
        // script, so both arrays must have the same length, and only the first match is stored.
        if (HxURLIntent.isComponentJumpAction(jumpUrl)) {
            // _js获取
            String[] jsUrl = this
                    .getResources()
                    .getStringArray(
                            R.array.firstpage_jump_url_filters);
            for (int i = 0; i < jsUrl.length; i++) {
                if (jumpUrl.contains(jsUrl[i])) {
                    String[] jsNatives = this
                            .getResources()
                            .getStringArray(
                                    R.array.firstpage_jump_url_javascript);
                    MiddlewareProxy.getmRuntimeDataManager()
                            .setJumpJavascript(jsNatives[i]);
                    break;
                }
            }
        }

        // Every path that did not return loads the URL here. The context is cast to Activity, so
        // the component must be inflated with an Activity context.
        urlIntent.urlLoading(null, jumpUrl, null, null, (Activity) getContext(), null, true,
                "" + item.title);

    }

    /**
     * 提供自定义的分页视图、布局参数和点击拦截
     */
    public interface ItemViewProvider {

        /**
         * A non-null grid replaces the built-in page view; setNodeData only sets its adapter.
         */
        GridView createGridView();

        AbsListView.LayoutParams getItemLayoutParams();

        ViewGroup.LayoutParams getPageLayoutParams();

        /**
         * Called by setNodeData after the pages are built, and only when the pager has layout
         * params.
         */
        void attachToPager(ViewGroup viewPager);

        /**
         * Returning true consumes the click before reporting and the version check.
         */
        boolean interceptItemClick(EntryItem item);
    }

    /**
     * Only stores the provider; it takes effect on the next setNodeData call and in cells built
     * afterwards.
     */
    public void setViewAdapter(ItemViewProvider provider) {
        viewProvider = provider;
    }

    public void setViewAdapter(ItemViewProvider provider, boolean needAdd) {
        viewProvider = provider;
        if (needAdd) {
            // Re-parses the node data held in nodeData with this component as the listener, so the
            // list is delivered again with the new provider in place.
            parseNodeData(nodeData, this);
        }
    }

    /**
     * Stores market id 0, the default market name and sort order 0 in the table preferences.
     */
    private void resetMarketConfig() {
        SharedPrefsUtil.saveInt(getContext(), "_sp_hexin_table",
                "gg_market_id", 0);

        SharedPrefsUtil.saveString(getContext(), "_sp_hexin_table",
                "market_name", MARKET_NAME);

        SharedPrefsUtil.saveInt(getContext(), "_sp_hexin_table",
                "market_sort_order_id", 0);
    }

    private void openPluginWithData(String data) {
        // Packs the plugin data under "pforum" and opens component 2102 with it as a type-12
        // packet.
        Bundle bundle = new Bundle();
        bundle.putString("pforum", data);
        Action action = new ActionRequest(0, 2102);
        ActionPacket dataAction = new ActionPacket(12, bundle);
        action.setParam(dataAction);
        MiddlewareProxy.executorAction(action);
    }

}
