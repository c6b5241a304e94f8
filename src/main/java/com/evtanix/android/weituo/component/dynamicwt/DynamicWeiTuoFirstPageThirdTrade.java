/*
 * Runs a trading home page that shows a two-column grid of entries, a list of entries and an ads
 * pager, and routes taps on them into login or page navigation. CacheManager first fills the grid
 * and list from cache or resource defaults, then reports fresh data through notifyDataArrive,
 * which posts Messages to uiHandler on the main looper where the adapters are updated. While
 * handling grid data, uiHandler records where two special items sit (page id 4625, and page ids
 * 3851 or 3496). The first drives a HandlerTimer whose StockDataSet results restyle that item, and
 * the second drives a new-stock tip read from SharedPreferences or fetched on a pool thread. Taps
 * made without a matching login are kept in pendingFrameAction or pendingPageId, a login is
 * requested, and onForeground replays the kept target once checkLoginState passes.
 */
package com.evtanix.android.weituo.component.dynamicwt;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.adapter.DatabindingAdapter;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.android.weituo.component.ViewWeituoFirstPageBindItem;
import com.evtanix.android.weituo.component.WeituoFirstPage;
import com.evtanix.android.weituo.component.dynamicwt.view.WeiTuoFirstPageAdsViewPager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.databinding.PageWeituoFirstpageDynamicThirdTradeBinding;
import com.evtanix.util.HexinUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionData;
import unnamed.AccountSession;
import unnamed.ActionDataObject;
import unnamed.AppManager;
import unnamed.CacheManager;
import unnamed.DataArriveListener;
import unnamed.DeviceUtil;
import unnamed.EventCenter;
import unnamed.EventReporter;
import unnamed.ExecutableAction;
import unnamed.ExtraInfo;
import unnamed.ForegroundAware;
import unnamed.FrameAction;
import unnamed.HandlerTimer;
import unnamed.ItemModel;
import unnamed.JsonParser2;
import unnamed.LogUtil;
import unnamed.OpenAccountManager;
import unnamed.PageIdProvider;
import unnamed.PageNaviAction;
import unnamed.RequestManager;
import unnamed.RuntimeDataManager;
import unnamed.SharedPrefsUtil;
import unnamed.StockDataSet;
import unnamed.ThreadPool;
import unnamed.DateUtil;
import unnamed.ToastUtil;
import unnamed.TitleStruct;
import unnamed.UiManager;
import unnamed.VersionUtil;
import unnamed.ViewFactory;

/**
 * Acts as its own pull-to-refresh listener, data listener for CacheManager, item-click listener
 * for both adapters and theme listener, so the callbacks below all meet in the same fields.
 */
public class DynamicWeiTuoFirstPageThirdTrade extends WeituoFirstPage implements PullToRefreshBase.OnRefreshListener, DataArriveListener, DatabindingAdapter.OnItemClickListener<DynamicDataBean>, ForegroundAware {
    public static final String logTag = "DynamicWeiTuoFirstPageTwo";
    public static final int PAGE_ID_LOGIN = 65001;
    public static final int PAGE_ID_OPEN_ACCOUNT = 65002;
    public static final int MSG_LIST_DATA = 2;
    public static final int MSG_LIST_REFRESH = 2;
    public static final int MSG_GRID_DATA = 3;
    public static final int MSG_CONTENT_DATA = 5;
    public static final int MSG_NEW_STOCK_DATA = 4;
    public static final String DATA_ERROR_TEXT = "数据获取异常";
    public static final String RED_TAG_OPEN = "<red>";
    public static final String RED_TAG_CLOSE = "</red>";
    public final static String KEY_TYPE = "type";
    public final static String TYPE_SHARES = "0";
    public final static String TYPE_BONDS = "1";
    /**
     * Set by the grid-data branch of uiHandler when an item with page id 4625 is present; it
     * decides whether the refresh timer keeps running.
     */
    public boolean targetItemFound = false;

    /**
     * Read and cleared only by onForeground in this class; when set, the page is refreshed at once
     * and again 100 ms later on the scheduler.
     */
    public boolean needRefresh;
    /**
     * True only while the current page id was 4036 or 2602 at the last onForeground; onBackground
     * does nothing while this is false.
     */
    public boolean isPageActive;
    /**
     * Stops onForeground from starting a second login request for the same kept target;
     * parseRuntimeParam clears it so the next deferred tap can request again.
     */
    public boolean actionPending;
    /**
     * Position of the page id 4625 item in the grid adapter, or -1 when there is none; the 10001
     * branch and updateGuoZhaiView skip their work at -1.
     */
    public int guoZhaiIndex = -1;
    /**
     * Position of the new-stock grid item (page id 3851 or 3496), or -1; loadNewStockFromCache and
     * showNewStockTips return early at -1.
     */
    public int newStockIndex = -1;

    public DatabindingAdapter<DynamicDataBean> listAdapter;
    public DatabindingAdapter<DynamicDataBean> gridAdapter;

    public PageWeituoFirstpageDynamicThirdTradeBinding binding;

    /**
     * Created lazily by startTimer and bound to uiHandler; cancelRequestTask cancels it and sets
     * it back to null, so the next start builds a fresh timer.
     */
    public HandlerTimer requestTask;
    /**
     * Bound to the main looper, so every adapter and span update below runs on the UI thread,
     * including the results that fetchNewStockFromNetwork posts from a pool thread.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case MSG_LIST_DATA:
                    if (msg.obj instanceof ArrayList<?>) {
                        getListEntryAdapter().setData((ArrayList<DynamicDataBean>) msg.obj);
                    }
                    break;
                case MSG_GRID_DATA:
                    if (msg.obj instanceof ArrayList<?>) {
                        // The flag and both indexes are reset before the scan, so a new list
                        // without the special items leaves them at -1 instead of keeping stale
                        // positions. If several items match, the last one found wins.
                        targetItemFound = false;
                        guoZhaiIndex = -1;
                        newStockIndex = -1;
                        List<DynamicDataBean> gridDataBeanList = (ArrayList<DynamicDataBean>) msg.obj;
                        for (int i = 0; i < gridDataBeanList.size(); i++) {
                            if (isSpecialPageId(gridDataBeanList.get(i).mCount)) {
                                targetItemFound = true;
                                guoZhaiIndex = i;
                            } else if (isNewStockPageId(gridDataBeanList.get(i).mCount)) {
                                newStockIndex = i;
                            }
                        }
                        // The indexes refer to positions in this same list, so they stay valid
                        // only while the adapter holds exactly this data.
                        getGridEntryAdapter().setData((ArrayList<DynamicDataBean>) msg.obj);
                    }

                    // Example: item 4625 at position 3 sets guoZhaiIndex to 3. If onForeground has
                    // already run (hasLoaded), the old timer is replaced by one started without an
                    // immediate tick; before that, onForeground starts it with immediately set to
                    // true.
                    if (targetItemFound) {
                        if (hasLoaded) {
                            cancelRequestTask();
                            startTimer(false);
                        }
                    } else {
                        guoZhaiIndex = -1;
                        cancelRequestTask();
                    }
                    // Each grid update replaces the beans, so the new-stock tip must be applied
                    // again to the new bean at newStockIndex.
                    if (newStockIndex != -1) {
                        loadNewStockFromCache();
                    }
                    break;
                case MSG_NEW_STOCK_DATA:
                    // A failed network fetch posts null, which falls to the else branch and shows
                    // the no-stock tip.
                    if (msg.obj instanceof List<?>) {
                        List<Map<String, String>> newStockNumList = (List<Map<String, String>>) msg.obj;
                        showNewStockTips(newStockNumList);
                    } else {
                        showNewStockTips(null);
                    }
                    break;
                case MSG_CONTENT_DATA:
                    if (msg.obj instanceof ArrayList<?>) {
                        ArrayList<DynamicDataBean> dynamicDataBeanList = (ArrayList<DynamicDataBean>) msg.obj;
                        getAdsViewPager().onContentUpdate(dynamicDataBeanList);
                    }
                    break;
                // Results carried as a StockDataSet are only applied while a page id 4625 item is
                // in the grid.
                case 10001:
                    if (msg.obj instanceof StockDataSet) {
                        StockDataSet stockData = (StockDataSet) msg.obj;
                        if (guoZhaiIndex != -1) {
                            updateGuoZhaiView(stockData);
                        }
                    }
            }
        }
    };

    public WeiTuoFirstPageAdsViewPager adsViewPager;
    public ViewWeituoFirstPageBindItem bindItem;

    public DynamicWeiTuoFirstPageThirdTrade(Context context) {
        super(context);
    }

    public DynamicWeiTuoFirstPageThirdTrade(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isWtFirstPageReady() {
        return super.isWtFirstPageReady();
    }

    @Override
    public void applyThemeColors() {
        super.applyThemeColors();
        // One text colour taken from the current theme is shared by all five labels.
        int tipTextColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        View capitalLayout = findViewById(R.id.wt_firstpage_capital_layout);//资金
        capitalLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.webview_backgroud));
        menuItemView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_firstpage_menu_item_seletor));
        labelView1.setTextColor(tipTextColor);
        labelView2.setTextColor(tipTextColor);
        labelView3.setTextColor(tipTextColor);
        labelView4.setTextColor(tipTextColor);
        labelView5.setTextColor(tipTextColor);
    }

    @Override
    public boolean isScrollable() {
        return false;
    }

    @Override
    public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        if (isConnected(getContext())) {
            CacheManager.getInstance().requestData(this);
        } else {
            ToastUtil.makeText(getContext(),
                    getContext().getResources().getString(R.string.network_not_avaliable),
                    2000, 4).show();
        }
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                getBinding().refreshScrollView.onRefreshComplete();
            }
        }, 2000);
    }

    /**
     * 判断网络是否连接
     *
     * @param context
     * @return true 网络已连接或正在连接 false 网络不可用
     */
    public boolean isConnected(Context context) {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                result = networkInfo.isConnectedOrConnecting();
            }
        }
        return result;
    }

    @Override
    public void notifyDataArrive(int type, String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        } else {
            ArrayList<DynamicDataBean> dataList = CacheManager.getInstance().parseItems(data);
            if (dataList == null) {
                return;
            } else {
                Message msg = Message.obtain();
                switch (type) {
                    case 9:
                        break;
                    case 20:
                        msg.what = MSG_GRID_DATA;
                        msg.obj = dataList;
                        uiHandler.sendMessage(msg);
                        break;
                    case 10:
                        msg.what = MSG_LIST_DATA;
                        msg.obj = dataList;
                        uiHandler.sendMessage(msg);
                        break;
                    case 25:
                        msg.what = MSG_CONTENT_DATA;
                        msg.obj = dataList;
                        uiHandler.sendMessage(msg);
                        break;
                }
            }
        }
    }

    @Override
    public void notifyThemeChanged() {
        applyThemeColors();
        getBinding().invalidateAll();
        getGridEntryAdapter().rebindViews();
        getListEntryAdapter().rebindViews();
    }

    @Override
    public void onBackground() {
        if (!isPageActive) {
            return;
        }
        super.onBackground();
        cancelRequestTask();

        if (bindItem != null) {
            bindItem.onBackground();
        }
    }

    @Override
    public void onClick(View view) {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            if (!checkLoginState()) {
                if (view != null) {
                    if (view.getId() != R.id.yingkui_tips) {
                        pendingFrameAction = getActionForId(view.getId());
                        if (pendingFrameAction != null) {
                            actionPending = true;
                        }
                    }
                }
                // The stored index is saved before executeRequest so the login flow starts from
                // it.
                MiddlewareProxy.saveYybIndex(getContext(), MiddlewareProxy.getPTYybIndex(getContext()));
                executeRequest();
            } else {
                if (view == getBinding().logoutButton) {
                    EventReporter.reportClick(getContext(), "100000", "退出委托");
                    logout();
                } else if (view == getBinding().loginButton) {
                    EventReporter.reportArrayEvent(view.getContext(), R.array.event_weituo_goto_login);
                    setRuntimeParam(null);
                } else if (view != null && !MiddlewareProxy.isNormalWtLogined()) {
                    // Any older target is cleared before the new one is stored, so only the latest
                    // tap is replayed after login.
                    resetPendingState();
                    setRuntimeParam(new ActionData(53, getActionForId(view.getId())));
                } else {
                    super.onClick(view);
                }
            }
        }
    }

    @Override
    public void onFinishInflate() {
        this.findViewById(R.id.line20).setVisibility(View.INVISIBLE);
        this.findViewById(R.id.line21).setVisibility(View.INVISIBLE);
        getBinding().logoutButton.setOnClickListener(this);
        getBinding().listEntryView.setNestedScrollingEnabled(false);
        getBinding().loginButton.setOnClickListener(this);
        getBinding().refreshScrollView.setOnRefreshListener(this);
        getBinding().refreshScrollView.setScrollingWhileRefreshingEnabled(true);
        getBinding().refreshScrollView.setShowViewWhileRefreshing(true);
        // A resource flag can turn pull-to-refresh off while the refresh callbacks stay
        // registered.
        if (getContext().getResources().getBoolean(R.bool.is_dynamic_wei_tuo_first_page_trade_pull_refresh_disabled)) {
            getBinding().refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        initAdapters();

        loadNewStockFromCache();
        ThemeManager.addThemeChangeListener(this);
        super.onFinishInflate();
        applyThemeColors();

        // bindItem stays null unless binding is supported and not yet done, and every later use
        // checks for null.
        if (DeviceUtil.isBindSupported(getContext()) && !DeviceUtil.isBound(getContext())) {
            bindItem = (ViewWeituoFirstPageBindItem) findViewById(R.id.bind_layout);
        }
    }

    @Override
    public void onForeground() {
        if (MiddlewareProxy.getCurrentPageId() == 4036 || MiddlewareProxy.getCurrentPageId() == 2602) {
            isPageActive = true;
        } else {
            isPageActive = false;
            return;
        }

        if (checkLoginState()) {
            getBinding().loggedInLayout.setVisibility(View.VISIBLE);
            getBinding().loginEntryLayout.setVisibility(View.GONE);
            getBinding().accountInfoLayout.setVisibility(View.VISIBLE);
            if (bindItem != null) {
                bindItem.onForeground();
            }
        } else {
            getBinding().loggedInLayout.setVisibility(View.GONE);
            getBinding().loginEntryLayout.setVisibility(View.VISIBLE);
            getBinding().accountInfoLayout.setVisibility(View.GONE);
            if (bindItem != null) {
                bindItem.setVisibility(View.GONE);
            }
        }
        // Marks that the first foreground pass has happened; from now on, grid data restarts the
        // timer itself.
        hasLoaded = true;
        if (guoZhaiIndex != -1) {
            startTimer(true);
        }
        initYybIndex();
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager == null) {
            return;
        }

        // Replay needs both a session and the logged-in layout, which checkLoginState made visible
        // just above.
        if (AppManager.getInstance().getAccountSession() != null
                && getBinding().loggedInLayout.getVisibility() != View.GONE) {

            // The target is copied before resetPendingState clears the field. Page 65001 logs out
            // and 65002 opens an account, then flow continues below. Any other page is opened and
            // the method returns, skipping the capital refresh.
            if (pendingPageId != 0) {
                int pageToOpen = pendingPageId;
                resetPendingState();
                if (pageToOpen == PAGE_ID_LOGIN) {
                    logout();
                } else if (pageToOpen == PAGE_ID_OPEN_ACCOUNT) {
                    gotoOpenAccount();
                } else {
                    MiddlewareProxy.executorAction(new FrameAction(1, pageToOpen));
                    return;
                }

            }
            if (pendingFrameAction != null) {
                // Login was already confirmed, so the kept action runs with its own login check
                // turned off.
                pendingFrameAction.setCheckLogin(false);
                MiddlewareProxy.executorAction(pendingFrameAction);
                resetPendingState();
            } else {
                // If either runtime handler performs a jump, this page is leaving and its capital
                // views are not refreshed.
                if (handleRuntimeJump(runtimeDataManager)) {
                    return;
                }

                if (handleRuntimeAction(runtimeDataManager)) {
                    return;
                }
                initCapitalViews();
                requestCapitalData();
                // Shows "--" until requestCapitalData delivers a value.
                setViewText(valueView, "--");
                if (needRefresh) {
                    needRefresh = false;
                    this.refreshView();
                    Runnable refreshTask = new Runnable() {
                        public void run() {
                            refreshView();
                        }
                    };
                    ThreadPool.getScheduler().schedule(refreshTask, 100L, TimeUnit.MILLISECONDS);
                } else {
                    this.refreshView();
                }

                if (this.loadingView != null) {
                    this.loadingView.setVisibility(View.VISIBLE);
                } else {
                    this.createLoadingView();
                }

                refreshButton.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hk_refresh_img));

                // A resource flag can hide the refresh button after its image was set.
                if (getContext().getResources().getBoolean(R.bool.dynamic_pt_and_xy_page_hide_refresh_button)) {
                    refreshButton.setVisibility(View.GONE);
                }

                updateLoginViews();

            }
        } else {
            // With a kept target and no login request in flight, one login is started and
            // actionPending blocks repeats. With no target, or a request already running, any
            // leftover target is cleared.
            if ((pendingFrameAction != null || pendingPageId != 0) && !actionPending) {
                actionPending = true;
                MiddlewareProxy.saveYybIndex(getContext(), MiddlewareProxy.getPTYybIndex(getContext()));
                executeRequest();
            } else {
                resetPendingState();
            }

        }
    }

    @Override
    public void onItemClick(ViewDataBinding viewBinding, DatabindingAdapter.ViewHolder<DynamicDataBean> holder, int position) {
        DynamicDataBean dataBean = holder.getItem();
        onBeanClick(dataBean);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRemove() {
        super.onRemove();
        ThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public void parseRuntimeParam(ActionData actionData) {
        super.parseRuntimeParam(actionData);
        actionPending = false;
        if (pendingPageId == 2602) {
            pendingPageId = 0;
        }
    }

    @Override
    public void onReset() {
    }

    /**
     * Replaces everything in the title bar's right container with one refresh button that calls
     * refreshView; it does nothing when the runtime manager, session, UI manager or title bar is
     * missing.
     */
    private void setupRefreshButton() {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager == null) {
            return;
        }
        //添加刷新按键
        if (runtimeDataManager.isTitleRefreshEnabled() && AppManager.getInstance().getAccountSession() != null) {
            UiManager uiManager = MiddlewareProxy.getUiManager();
            if (uiManager == null) {
                return;
            }
            TitleBar titleBar = uiManager.getTitleBar();

            if (titleBar == null) {
                return;
            }
            View refreshButton = ViewFactory.createImageButton(HexinApplication.getInstance(), R.drawable.hk_refresh_img);
            titleBar.getmRightContainer().removeAllViews();
            titleBar.getmRightContainer().addView(refreshButton);
            if (refreshButton != null) {
                refreshButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        refreshView();
                    }
                });
            }
        }
    }

    /**
     * Binds the data binding to this already-inflated view on first use and reuses that binding
     * afterwards.
     */
    public PageWeituoFirstpageDynamicThirdTradeBinding getBinding() {
        if (binding == null) {
            binding = DataBindingUtil.bind(this);
        }
        return binding;
    }

    /**
     * Created on first use, so uiHandler, initAdapters and the tip methods all share one adapter
     * instance; 23 is passed to DatabindingAdapter as given.
     */
    public DatabindingAdapter<DynamicDataBean> getGridEntryAdapter() {
        if (gridAdapter == null) {
            gridAdapter = new DatabindingAdapter<>(getGirdItemLayoutId(), 23, null);
            gridAdapter.setOnItemClickListener(this).setScrollingEnabled(false);
        }
        return gridAdapter;
    }

    /**
     * Uses cache type 20 when it parses, otherwise builds beans from three resource arrays indexed
     * by the title array's length, so the subtitle and id arrays must be at least as long. As a
     * side effect it sets guoZhaiIndex and newStockIndex but never resets them to -1 first.
     */
    public ArrayList<DynamicDataBean> getGridItemCaches() {
        ArrayList<DynamicDataBean> itemList = CacheManager.getInstance().parseItems(CacheManager.getInstance().getCache(20));
        if (itemList == null) {
            String[] labels = getResources().getStringArray(R.array.wt_dynamic_gridview_title);
            String[] subLabels = getResources().getStringArray(R.array.wt_dynamic_gridview_subtitle);
            int[] counts = getResources().getIntArray(R.array.wt_dynamic_gridview_id);
            itemList = new ArrayList<>();
            for (int i = 0; i < labels.length; i++) {
                DynamicDataBean itemDataBean = new DynamicDataBean();
                itemDataBean.mTitle = labels[i];
                itemDataBean.mCount = counts[i];
                if (isSpecialPageId(itemDataBean.mCount)) {
                    guoZhaiIndex = i;
                } else if (isNewStockPageId(itemDataBean.mCount)) {
                    newStockIndex = i;
                }
                itemDataBean.mContent = subLabels[i];
                itemList.add(itemDataBean);
            }
        } else {
            for (int i = 0; i < itemList.size(); i++) {
                if (isSpecialPageId(itemList.get(i).mCount)) {
                    guoZhaiIndex = i;
                } else if (isNewStockPageId(itemList.get(i).mCount)) {
                    newStockIndex = i;
                }
            }
        }
        return itemList;
    }

    public DatabindingAdapter<DynamicDataBean> getListEntryAdapter() {
        if (listAdapter == null) {
            listAdapter = new DatabindingAdapter<>(getListItemLayoutId(), 23, null);
            listAdapter.setOnItemClickListener(this).setScrollingEnabled(false);
        }
        return listAdapter;
    }

    /**
     * Uses cache type 10 when it parses, otherwise builds beans from the names and page-id arrays,
     * which must have matching lengths; fallback beans have no subtitle.
     */
    public ArrayList<DynamicDataBean> getListItemCaches() {
        ArrayList<DynamicDataBean> cache = CacheManager.getInstance().parseItems(CacheManager.getInstance().getCache(10));
        if (cache == null) {
            String[] labels = getResources().getStringArray(R.array.weituo_host_item_names);
            int[] counts = getResources().getIntArray(R.array.weituo_host_item_pageids);
            cache = new ArrayList<>();
            for (int i = 0; i < labels.length; i++) {
                DynamicDataBean itemDataBean = new DynamicDataBean();
                itemDataBean.mTitle = labels[i];
                itemDataBean.mCount = counts[i];
                cache.add(itemDataBean);
            }
        }
        return cache;
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = null;
        if (HexinApplication.getInstance().isSimpleTradeMode()) {
            titleStruct = new TitleStruct();
            View menu = ViewFactory.createTitleButton(getContext(), getResources().getString(R.string.weituo_login_head_menu_settings),
                    1, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            MiddlewareProxy.executorAction(new FrameAction(1, 2282, false));
                        }
                    });
            titleStruct.setRightView(menu);
            String title = getResources().getString(R.string.app_name) + "委托交易";
            View titleView = ViewFactory.createTitleView(getContext(), title);
            if (HexinApplication.getInstance().isSimpleTradeMode()) {
                titleStruct.setLeftVisible(false);
            }
            titleStruct.setMiddleView(titleView);
        } else {
            if (HexinApplication.getInstance().getResources().getBoolean(R.bool.use_new_style_wei_tuo_first_page_title_bar)) {
                WeiTuoFirstPageTitleBar titleBar = (WeiTuoFirstPageTitleBar) LayoutInflater.from(getContext())
                        .inflate(R.layout.view_wt_firstpage_title_bar, null);
                titleStruct = new TitleStruct();
                titleStruct.setLeftVisible(false);
                titleStruct.setRightVisible(false);
                titleStruct.setMiddleCustom(true);
                titleStruct.setMiddleView(titleBar);
                titleBar.setLabel(3);
            } else {
                titleStruct = EventCenter.getInstance().getTitleStruct(3);
            }
        }
        return titleStruct;
    }

    @Override
    public void onPageShow() {
        MiddlewareProxy.saveYybIndex(getContext(), MiddlewareProxy.getPTYybIndex(getContext()));
        super.onPageShow();
        scrollTo(0, 0);
    }

    /**
     * Returns null for empty input, for malformed JSON, or whatever JsonParser2 yields for the
     * "data" field. Example: {"data":[...]} is parsed from that array, while a missing field hands
     * an empty string to JsonParser2.
     */
    public List<Map<String, String>> parseJson(String newStockDataString) {
        if (TextUtils.isEmpty(newStockDataString)) {
            return null;
        }
        List<Map<String, String>> dataList = null;
        try {
            JSONObject jsonObject = new JSONObject(newStockDataString);
            dataList = JsonParser2.parseList(jsonObject.optString("data"));
        } catch (JSONException e) {
        }
        return dataList;
    }

    public WeiTuoFirstPageAdsViewPager getAdsViewPager() {
        if (adsViewPager == null) {
            adsViewPager = (WeiTuoFirstPageAdsViewPager) findViewById(R.id.layout_ads_yunying);
        }
        return adsViewPager;
    }

    /**
     * Clears both forms of kept target; actionPending is left unchanged.
     */
    public void resetPendingState() {
        pendingFrameAction = null;
        pendingPageId = 0;
    }

    /**
     * Type 5 keeps a page id and type 53 keeps a FrameAction, and either type sets actionPending.
     * A null argument only starts the login flow, with no target to replay.
     */
    public void setRuntimeParam(ActionData actionData) {
        if (actionData != null) {
            if (actionData.getType() == 5) {
                pendingPageId = (int) actionData.getData();
            } else if (actionData.getType() == 53) {
                pendingFrameAction = (FrameAction) actionData.getData();
            }
            actionPending = true;
        }
        MiddlewareProxy.saveYybIndex(getContext(), MiddlewareProxy.getPTYybIndex(getContext()));
        executeRequest();
    }

    /**
     * The cache is loaded before it is read, so the grid and list show cached or default items at
     * once. requestData then refreshes them through notifyDataArrive.
     */
    private void initAdapters() {
        CacheManager.getInstance().loadCache();
        ArrayList<DynamicDataBean> gridCache = getGridItemCaches();
        ArrayList<DynamicDataBean> listCache = getListItemCaches();
        getGridEntryAdapter().setData(gridCache).setLayoutManager(new GridLayoutManager(getContext(), 2)).bind(getBinding().gridEntryView);
        getListEntryAdapter().setData(listCache).setLayoutManager(new LinearLayoutManager(getContext())).bind(getBinding().listEntryView);
        CacheManager.getInstance().requestData(this);
    }

    /**
     * Returns true only when logged in, a session exists and its account id equals that of the
     * current session. On a mismatch, kept targets are cleared and a new login is requested.
     */
    private boolean checkLoginState() {
        if (MiddlewareProxy.ptLoginState()) {
            AccountSession ptAccount = AppManager.getInstance().getAccountSession();
            if (ptAccount != null) {
                AccountSession wtAccount = AppManager.getInstance().getCurrentSession();
                if (!ptAccount.getAccountId().equals(wtAccount.getAccountId())) {
                    resetPendingState();
                    RequestManager.getInstance().requestLogin(true, 1, false);
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Cancels with 2250, the same value startTimer passes to start.
     */
    private void cancelRequestTask() {
        HandlerTimer timer = requestTask;
        if (timer != null) {
            timer.cancel(2250);
            requestTask = null;
        }
    }

    /**
     * A pending reset runs first. With trading disabled or no accounts, the login page opens
     * carrying the kept target: type 53 with the action, type 5 with the page id, or type 0 with
     * -1 when there is none.
     */
    private void executeRequest() {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if ((runtimeDataManager != null) && (runtimeDataManager.needsReset())) {
            resetWeituo();
            runtimeDataManager.setResetDone(true);
        }
        if (!isTradeEnabled || (useDynamicAccounts ? AppManager.getInstance().getDynamicAccounts().size() : AppManager.getInstance().getAccountCount()) <= 0) {
            ExecutableAction action = new FrameAction(0, PageIdProvider.getLoginPageId());
            ActionData actionData;
            if (pendingFrameAction != null) {
                actionData = new ActionData(53, pendingFrameAction);
            } else if (pendingPageId != 0) {
                actionData = new ActionData(5, pendingPageId);
            } else {
                actionData = new ActionData(0, -1);
            }
            action.setParam(actionData);
            MiddlewareProxy.executorAction(action);
        } else {
            // With accounts available and no target, the login dialog is shown (3 for dynamic
            // accounts, otherwise 1); with a target, page 12602 opens instead.
            if ((this.pendingFrameAction == null) && (this.pendingPageId == 0)) {
                if (useDynamicAccounts) {
                    RequestManager.getInstance().showLogin(requestType, 3);
                } else {
                    RequestManager.getInstance().showLogin(requestType, 1);
                }
            } else {
                MiddlewareProxy.executorAction(new FrameAction(1, 12602));
            }
        }
    }

    private void initYybIndex() {
        // Runs once per install because the flag is set first; the old stored index is then copied
        // into both newer keys, defaulting to 0.
        if (!SharedPrefsUtil.getBoolean(getContext(), "weituo_login_index", "_key_wt_yyb_index_init", false)) {
            SharedPrefsUtil.putBoolean(getContext(), "weituo_login_index", "_key_wt_yyb_index_init", true);
            int yybIndex = SharedPrefsUtil.getInt(getContext(), "weituo_login_index", "_key_wt_yyb_index", 0);
            SharedPrefsUtil.putInt(getContext(), "weituo_login_index", "_key_wt_pt_yyb_index", yybIndex);
            SharedPrefsUtil.putInt(getContext(), "weituo_login_index", "_key_wt_xy_yyb_index", yybIndex);
        }
    }

    private void updateLoginViews() {
        // The login hint, divider and both capital rows are shown or hidden together, following
        // the normal trading login state.
        if (MiddlewareProxy.isNormalWtLogined()) {
            loginHintView.setVisibility(View.VISIBLE);
            findViewById(R.id.line1).setVisibility(View.VISIBLE);
            findViewById(R.id.capital_layout1).setVisibility(View.VISIBLE);
            findViewById(R.id.capital_layout2).setVisibility(View.VISIBLE);
        } else {
            loginHintView.setVisibility(View.GONE);
            findViewById(R.id.line1).setVisibility(View.GONE);
            findViewById(R.id.capital_layout1).setVisibility(View.GONE);
            findViewById(R.id.capital_layout2).setVisibility(View.GONE);
        }
    }

    private void loadNewStockFromCache() {
        // Only runs when the grid has a new-stock item. The cached JSON is used if its first entry
        // is dated today; otherwise, including when nothing is cached, it is fetched again.
        if (newStockIndex != -1) {
            String jsonString = SharedPrefsUtil.getString(getContext(), "sp_weituo_firstpage_dynamic", "sp_key_firstpage_dynamic_newstock");
            List<Map<String, String>> todayNewStockList = parseJson(jsonString);
            if (isTodayApplyDate(todayNewStockList)) {
                postNewStockMessage(todayNewStockList);
            } else {
                fetchNewStockFromNetwork();
            }
        }
    }

    private void fetchNewStockFromNetwork() {
        // The request and parse run on a pool thread, and the result reaches the UI only through
        // postNewStockMessage.
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String url = getResources().getString(R.string.today_newstock_url);
                String newStockDataString = HexinUtils.requestJsonString(url);
                List<Map<String, String>> newStockList = parseJson(newStockDataString);

                // The raw string is cached only when it parsed, so a failed fetch keeps the older
                // cache and posts null, which shows the no-stock tip.
                if (newStockList != null) {
                    SharedPrefsUtil.putString(getContext(), "sp_weituo_firstpage_dynamic", "sp_key_firstpage_dynamic_newstock", newStockDataString);
                    postNewStockMessage(newStockList);
                } else {
                    postNewStockMessage(null);
                }
            }
        });
    }

    /**
     * Can be called from any thread because the Message is handled on the main looper.
     */
    private void postNewStockMessage(List<Map<String, String>> list) {
        if (uiHandler != null) {
            Message message = Message.obtain();
            message.what = MSG_NEW_STOCK_DATA;
            message.obj = list;
            uiHandler.sendMessage(message);
        }
    }

    /**
     * Only the first entry's date is checked, under a key name read from resources. Parsing and
     * formatting again gives a padded yyyy-MM-dd string, so a one-digit month or day still matches
     * today. parse also ignores text after the date, so a trailing time does not break the match.
     */
    private boolean isTodayApplyDate(List<Map<String, String>> newStockList) {
        String todayApplyKeySgDate = getResources().getString(R.string.today_apply_key_sgdate);
        if (newStockList != null && !newStockList.isEmpty()) {
            Map<String, String> stockPair = newStockList.get(0);
            if (stockPair != null) {
                String stockApplyDate = stockPair.get(todayApplyKeySgDate);

                if (!TextUtils.isEmpty(stockApplyDate)) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                    String currentDateString = DateUtil.formatNow("yyyy-MM-dd");
                    try {
                        Date applyDate = dateFormat.parse(stockApplyDate);
                        String applyDateString = dateFormat.format(applyDate);
                        if (currentDateString.equals(applyDateString)) {
                            return true;
                        }
                    } catch (ParseException e) {

                    }
                }
            }
        }
        return false;
    }

    public void showNewStockTips(List<Map<String, String>> todayNewStockList) {
        if (newStockIndex == -1) {
            return;
        }

        // An empty or null list falls to the else branch and shows the no-stock tip.
        if (todayNewStockList != null && todayNewStockList.size() > 0) {

            // A function flag of 0 keeps the single-count tip; any other value switches to the
            // stock and bond tip.
            if (MiddlewareProxy.getFunctionManager()
                    .getInt("is_navipage_one_key_stock_bond_shengou", 0) == 0) {
                String contentFormat = String.format(getContext().getString(R.string.today_apply_stock_tips),
                        RED_TAG_OPEN + todayNewStockList.size() + RED_TAG_CLOSE);

                // The count is wrapped in <red> tags so its position can be found after
                // formatting. Example: open tag at 4 and count "3" put the close tag at 10. Once
                // both tags are removed, the end becomes 10 minus 5, so the span covers index 4 to
                // 5, which is the digit. Only the first tag pair is used.
                int startIdx = contentFormat.indexOf(RED_TAG_OPEN);
                int endIdx = contentFormat.indexOf(RED_TAG_CLOSE);
                if (startIdx > -1 && endIdx > -1) {
                    contentFormat = contentFormat.replace(RED_TAG_OPEN, "").replace(RED_TAG_CLOSE, "");
                    endIdx -= RED_TAG_OPEN.length();
                    SpannableStringBuilder tipBuilder = buildColoredText(contentFormat, startIdx, endIdx, R.color.new_red);
                    // The bean is changed in place; this code makes no adapter notify call
                    // afterwards.
                    DynamicDataBean newStockBean = getGridEntryAdapter().getData(newStockIndex);
                    newStockBean.setSpannableText(tipBuilder);
                }
            } else {
                showShengouTips(todayNewStockList);
            }
        } else {
            DynamicDataBean newStockBean = getGridEntryAdapter().getData(newStockIndex);
            newStockBean.setSpannableText(new SpannableStringBuilder(getResources().getString(R.string.today_apply_no_stock_tips)));
        }
    }

    public void showShengouTips(List<Map<String, String>> todaysNewStocks) {
        // Nothing changes for an empty list, so any tip already on the bean stays.
        if (todaysNewStocks == null || todaysNewStocks.size() == 0) {
            return;
        }

        int stockCount = 0;
        int bondCount = 0;
        for (Map<String, String> item : todaysNewStocks) {
            // Each entry's type is read under both "type" and "TYPE". Entries with neither are
            // only logged, and types other than "0" and "1" are not counted.
            if (TextUtils.isEmpty(item.get(KEY_TYPE)) && TextUtils.isEmpty(item.get(KEY_TYPE.toUpperCase()))) {
                LogUtil.d(logTag, "showXGXZSpannerStyle");
            } else if (TYPE_SHARES.equals(item.get(KEY_TYPE)) || TYPE_SHARES.equals(item.get(KEY_TYPE.toUpperCase()))) {
                stockCount++;
            } else if (TYPE_BONDS.equals(item.get(KEY_TYPE)) || TYPE_BONDS.equals(item.get(KEY_TYPE.toUpperCase()))) {
                bondCount++;
            }
        }
        // When neither count was found, the earlier tip is kept.
        if (stockCount == 0 && bondCount == 0) {
            return;
        }
        String todaysNewShengous = String.format(getContext().getString(R.string.today_apply_stock_bond_tips), stockCount, bondCount);
        SpannableStringBuilder tipBuilder = new SpannableStringBuilder(todaysNewShengous);

        // Every run of digits in the formatted tip is coloured red. Example: 2 stocks and 1 bond
        // colour "2" and "1", and any digits in the template itself would be coloured too.
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(todaysNewShengous);
        while (matcher.find()) {
            String matchedString = matcher.group(0);
            if (!TextUtils.isEmpty(matchedString)) {
                int startIndex = matcher.start(0);
                int endIndex = startIndex + matchedString.length();
                tipBuilder.setSpan(new ForegroundColorSpan(ThemeManager.getColor(getContext(), R.color.new_red)), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }

        DynamicDataBean newStockBean = getGridEntryAdapter().getData(newStockIndex);
        newStockBean.setSpannableText(tipBuilder);
    }

    /**
     * A grid item with this page id gets the timer-driven stock text.
     */
    private boolean isSpecialPageId(int count) {
        return count == 4625;
    }

    /**
     * Either page id marks the grid item that shows the new-stock tip.
     */
    private boolean isNewStockPageId(int count) {
        return count == 3851 || count == 3496;
    }

    /**
     * An existing timer is reused and only restarted. immediately chooses whether the first tick
     * happens at once, and onForeground passes true.
     */
    public void startTimer(boolean immediately) {
        if (this.requestTask == null) {
            this.requestTask = new HandlerTimer(uiHandler);
        }

        this.requestTask.start(2250, immediately);
    }

    public void updateGuoZhaiView(StockDataSet dataSet) {
        LogUtil.d(logTag, "updateGuoZhaiView()");
        if (guoZhaiIndex != -1) {
            // A null or empty data set leaves the item unchanged. Values come from row 0, columns
            // 55 and 10.
            if (dataSet != null && dataSet.rowCount > 0) {
                String title = dataSet.getValue(0, 55);
                String yield = dataSet.getValue(0, 10);
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(yield)) {
                    // Example: title "X" and value "2.5" give "X2.5%". Index 0 to 1 takes the
                    // subtitle colour, and 1 to 5 (value plus %) is red.
                    String text = title + yield + "%";
                    SpannableStringBuilder builder = new SpannableStringBuilder(text);
                    int textColor = ThemeManager.getColor(getContext(), R.color.wt_gz_subtitle_color);
                    builder.setSpan(new ForegroundColorSpan(textColor), 0, title.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    int redColor = ThemeManager.getColor(getContext(), R.color.new_red);
                    builder.setSpan(new ForegroundColorSpan(redColor), title.length(), text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    DynamicDataBean gridBean = getGridEntryAdapter().getData(guoZhaiIndex);
                    gridBean.setSpannableText(builder);
                } else {
                    // If either value is missing, the item shows the error text instead of partial
                    // data.
                    DynamicDataBean gridBean = getGridEntryAdapter().getData(guoZhaiIndex);
                    gridBean.setSpannableText(new SpannableStringBuilder(DATA_ERROR_TEXT));
                }

            }
        }
    }

    /**
     * Clears old targets first. Items whose minimum version is not met only report the event and
     * show a toast. Items with a page id open directly when normal trading is logged in, or are
     * kept behind a login when it is not. Items with page id 0 use their remark for the
     * open-account flow.
     */
    public void onBeanClick(DynamicDataBean bean) {
        resetPendingState();
        if (!VersionUtil.isMinVersionMet(bean.mTag)) {
            EventReporter.reportEvent(getContext(), bean.mUmsEvent);
            ToastUtil.makeText(getContext(), getResources().getString(R.string.version_not_support_tip), 2000, 3).show();
            return;
        }
        if (bean.mCount != 0) {
            EventReporter.reportEvent(getContext(), bean.mUmsEvent);
            if (MiddlewareProxy.isNormalWtLogined()) {
                if (TextUtils.isEmpty(bean.mUrl)) {
                    gotoPage(bean.mCount);
                } else {
                    MiddlewareProxy.executorAction(buildBrowserAction(bean));
                }
            } else {
                if (TextUtils.isEmpty(bean.mUrl)) {
                    openPageById(bean.mCount);
                } else {
                    // A URL item with an icon key opens without login; one without an icon key is
                    // kept as a type 53 target until login completes.
                    if (!TextUtils.isEmpty(bean.mIconKey)) {
                        MiddlewareProxy.executorAction(buildBrowserAction(bean));
                    } else {
                        setRuntimeParam(new ActionData(53, buildBrowserAction(bean)));
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(bean.mRemark)) {
                EventReporter.reportEvent(getContext(), bean.mUmsEvent);
                OpenAccountManager.getInstance().handleAction(bean.mRemark, bean.mTime);
            }
        }
    }

    /**
     * Page 5002 receives the raw URL. Every other page receives a browser entity with title, URL
     * and label, whose title, share and menu types come from parsing mTime.
     */
    private FrameAction buildBrowserAction(DynamicDataBean bean) {
        FrameAction frameAction = new FrameAction(1,
                bean.mCount);
        if (bean.mCount == 5002) {
            frameAction.setParam(new ActionDataObject(19, bean.mUrl));
        } else {
            ItemModel itemBean = CommonBrowserLayout.createCommonBrowserEnity(
                    bean.mTitle, bean.mUrl, "no", bean.mLabel);
            ExtraInfo extraInfo = ExtraInfo.parse(bean.mTime, "");
            itemBean.titleType = extraInfo.titleType;
            itemBean.shareType = extraInfo.shareType;
            itemBean.menuType = extraInfo.menuType;
            frameAction.setParam(new ActionDataObject(
                    19, itemBean));
        }
        return frameAction;
    }

    /**
     * The span covers startIdx up to endIdx, exclusive, in the given theme colour.
     */
    private SpannableStringBuilder buildColoredText(String text, int startIdx, int endIdx, int colorId) {
        SpannableStringBuilder tipBuilder = new SpannableStringBuilder(text);
        tipBuilder.setSpan(new ForegroundColorSpan(ThemeManager.getColor(getContext(), colorId)), startIdx,
                endIdx, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return tipBuilder;
    }

    public boolean openPageById(int pageId) {
        // 4648 and 4649 both go through the same navigation action toward 4667 and 4648. Every
        // other id is kept as a type 5 page target. In both cases the target waits for login, and
        // the method returns true.
        switch (pageId) {
            case 4648:
            case 4649: {
                PageNaviAction pageNaviAction = new PageNaviAction(
                        1, 4667, 4648);
                ActionDataObject pageNaviActionData = new ActionDataObject(53, pageNaviAction);
                setRuntimeParam(pageNaviActionData);
            }
            break;
            default: {
                ActionDataObject actionDataObject = new ActionDataObject(5, pageId);
                setRuntimeParam(actionDataObject);
            }
            break;
        }
        return true;
    }

    /**
     * Public so a subclass can supply another grid item layout; the adapter reads it once, when it
     * is created.
     */
    public int getGirdItemLayoutId() {
        return R.layout.dynamic_yyw_item_gz;
    }

    /**
     * Read once, when the list adapter is first created.
     */
    public int getListItemLayoutId() {
        return R.layout.item_listview_for_dynamic_wt_firstpage_gz;
    }
}
