package com.evtanix.middleware;

import unnamed.AccountStateManager;
import unnamed.MarketChecker;
import unnamed.HexinKeyboard;
import unnamed.UserBehaviorRecorder;
import unnamed.SharedPrefsUtil;
import unnamed.FunctionConfig;
import unnamed.CommunicationManager;
import unnamed.AuthBackupStore;
import unnamed.BaseRequest2;
import unnamed.RequestReceiver;
import com.evtanix.util.HexinUtils;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.CommunicationService;
import android.content.Context;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.TranStatusParentActivity;

import unnamed.Action;
import unnamed.ActionPacket;
import unnamed.ActionRequest;
import unnamed.StockAction;
import unnamed.AuthProcessListener;
import unnamed.AccountSession;
import unnamed.AppManager;
import unnamed.BasePageController;
import unnamed.ConfigManager3;
import unnamed.ExitAction;
import unnamed.Frame;
import unnamed.GroupNode;
import unnamed.NaviButtonBar;
import unnamed.NodeManager;
import unnamed.PageComponent;
import unnamed.PageNavigationController;
import unnamed.RefreshablePage;
import unnamed.RuntimeDataManager;
import unnamed.TabUIManager;
import unnamed.UiAction;
import unnamed.UiManager;
import unnamed.UserInfo;
import unnamed.Logger4;
import unnamed.DatabaseService;
import unnamed.RecordDatabase;
import unnamed.SqlProxy;
import android.database.Cursor;
import android.text.TextUtils;
import unnamed.SelfStockListener;
import unnamed.SelfStockManager;
import unnamed.StockInfo;
import unnamed.ToastUtil;

/**
 * Static entry of the middleware: the state and services that pages and activities reach.
 */
public class MiddlewareProxy
{
    private static int selectTabIndex;

    /** Set while a trade login runs for a menu item, so the page opened after it replays the item. */
    private static boolean weituoLoginParam;

    public static boolean isWeituoLoginParam()
    {
        return weituoLoginParam;
    }

    public static void setIsWeituoLoginParam(boolean value)
    {
        weituoLoginParam = value;
    }

    public static int getSelectTabIndex()
    {
        return selectTabIndex;
    }

    public static void setSelectTabIndex(int index)
    {
        selectTabIndex = index;
    }

    private static final RuntimeDataManager runtimeDataManager = new RuntimeDataManager();

    /** The page manager of the main activity. */
    public static UiManager getUiManager()
    {
        return Hexin.pageUiManager;
    }

    /** The landscape activity when it is the one shown, else null. */
    public static com.evtanix.plat.android.LandscapeActivity getLandscapeActivity()
    {
        UiManager uiManager = getUiManager();
        return uiManager != null && uiManager.getActivity() instanceof com.evtanix.plat.android.LandscapeActivity
                ? (com.evtanix.plat.android.LandscapeActivity) uiManager.getActivity() : null;
    }

    public static Hexin getHexin()
    {
        return Hexin.pageUiManager == null ? null : (Hexin) Hexin.pageUiManager.getActivity();
    }

    public static RuntimeDataManager getmRuntimeDataManager()
    {
        return runtimeDataManager;
    }

    public static UserInfo getUserInfo()
    {
        return AppManager.getInstance().getUserInfo();
    }

    public static boolean isUserInfoTemp()
    {
        return getUserInfo().isTempUser();
    }

    public static String getUserId()
    {
        return getUserInfo().getUserId();
    }

    public static NodeManager getNodeManager()
    {
        return ConfigManager3.getInstance().getNodeManager();
    }

    public static Frame getNode(int id)
    {
        NodeManager nodeManager = getNodeManager();
        return nodeManager == null ? null : nodeManager.getNode(id);
    }

    /**
     * Runs an action: a page request navigates through the page manager, UiAction 1 goes back to
     * the first tab, ExitAction 1 closes the main activity.
     */
    public static void executorAction(Action action)
    {
        UiManager uiManager = getUiManager();
        if (action == null || uiManager == null)
        {
            return;
        }
        if (action instanceof ActionRequest)
        {
            if (pageKeyboard != null)
            {
                pageKeyboard.hide();
                pageKeyboard = null;
            }
            uiManager.onNavigate((ActionRequest) action);
        } else if (action instanceof UiAction && action.getType() == 1 && uiManager instanceof TabUIManager)
        {
            ((TabUIManager) uiManager).sendTabChangeMessage(0, false);
        } else if (action instanceof ExitAction && action.getType() == 1)
        {
            uiManager.getActivity().finish();
        }
    }

    /**
     * Makes the page of this id from the page table: its layout, whose root is the page class,
     * inflated into a controller; a layout holding a sub-tab bar (navi_buttonbar) becomes a
     * navigation page showing the sub-page the flag names. Null for an id without a page.
     */
    public static BasePageController createController(int pageId, int flag)
    {
        Frame node = getNode(pageId);
        UiManager uiManager = getUiManager();
        if (!(node instanceof GroupNode) || node.getLayout() == 0 || uiManager == null)
        {
            return null;
        }
        View view = LayoutInflater.from(uiManager.getContext()).inflate(node.getLayout(), null);
        if (view instanceof com.evtanix.android.view.base.MLinearLayout)
        {
            ((com.evtanix.android.view.base.MLinearLayout) view).FRAME_ID = pageId;
        }
        if (view instanceof PageComponent)
        {
            ((PageComponent) view).onPageFinishInflate();
        }
        if (view.findViewById(R.id.navi_buttonbar) instanceof NaviButtonBar)
        {
            return new PageNavigationController((GroupNode) node, (ViewGroup) view, flag);
        }
        return new RefreshablePage((GroupNode) node, (ViewGroup) view);
    }

    /** The page shown in the selected tab. */
    public static RefreshablePage getCurrentPage()
    {
        UiManager uiManager = getUiManager();
        return uiManager == null ? null : uiManager.getCurrentFrame();
    }

    /** The id of the page shown in the selected tab, or -1. */
    public static int getCurrentPageId()
    {
        RefreshablePage page = getCurrentPage();
        return page == null ? -1 : page.getPageId();
    }

    /** The configuration node of the page shown in the selected tab. */
    public static GroupNode getLastPageNode()
    {
        RefreshablePage page = getCurrentPage();
        return page == null ? null : page.getPageNode();
    }

    /**
     * Logs the saved trade account in again and then shows the tab; true when it started. The
     * trade login is not joined to this frame yet, so the caller shows the login page.
     */
    public static boolean reLoginAccount(int tabIndex, int loginPageId)
    {
        return false;
    }

    /** Forgets the sub-tab the intraday page was left on when another page opens. */
    public static void special_fenshiTabIndexClear(int pageId)
    {
    }

    /**
     * Whether new-third-board indexes are shown with static (closing) data: the broker function
     * switch is_support_sanban_static_zhishu at 10000.
     */
    public static boolean isSupportXSBStaticZhishu()
    {
        return getFunctionManager().getInt(FunctionConfig.IS_SUPPORT_SANBAN_STATIC_ZHISHU, 0) == 10000;
    }

    /** Whether landscape pages use the new layout style: the broker function switch hq_land_show_style at 10000. */
    public static boolean isNewLandStyle()
    {
        return getFunctionManager().getInt(FunctionConfig.HQ_LAND_SHOW_STYLE, 0) == 10000;
    }

    /** Whether the fast order bar trades on the gold-market page (2360): the broker function switch is_gmtrade_support at 10000. */
    public static boolean isSupportGMTrade()
    {
        return getFunctionManager().getInt(FunctionConfig.IS_GMTRADE_SUPPORT, 0) == 10000;
    }

    /** Tells the title bar that the shown page changed. */
    public static void showPageChanged(int pageId)
    {
        Hexin hexin = getHexin();
        if (hexin != null)
        {
            hexin.showTitle();
        }
    }

    /** Lets the content reach under a transparent status bar; the activity pads it back down. */
    public static void statusTranslucent(Activity activity)
    {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(0);
    }

    /** Colours the status bar of an activity that draws under it. */
    public static void changeStatusBackgroud(Activity activity, int color)
    {
        activity.getWindow().setStatusBarColor(color);
    }

    /** Shows the fake status bar behind the transparent one, in the VIP or the normal colour. */
    public static void changeStatusBackgroud(Activity activity, boolean isVip)
    {
        if (activity instanceof TranStatusParentActivity)
        {
            ((TranStatusParentActivity) activity).setFakeStatusBar(true);
        }
    }

    // ---- Requests to the server and the session's state (the network service) ----

    private static boolean exitHangqing;
    private static int userSelectedServerType = -1;
    private static final UserBehaviorRecorder userBehavior = new UserBehaviorRecorder();

    private static CommunicationManager getCommunicationManager()
    {
        CommunicationService service = CommunicationService.getInstance();
        return service == null ? null : service.getCommunicationManager();
    }

    /** Sends a page's request: its frame, page and instance id and its text. */
    public static void request(int frameId, int pageId, int instanceId, String text)
    {
        request(frameId, pageId, instanceId, 0, text);
    }

    public static void request(int frameId, int pageId, int instanceId, int requestType, String text)
    {
        CommunicationManager manager = getCommunicationManager();
        if (manager != null)
        {
            manager.sendRequestOfPage(frameId, pageId, instanceId, requestType, text, true, false, true, false);
        }
    }

    /** An automatic request (isAutoRequest) does not reconnect a lost session to go out. */
    public static void request(int frameId, int pageId, int instanceId, String text, boolean isVisible,
                               boolean isAutoRequest)
    {
        CommunicationManager manager = getCommunicationManager();
        if (manager != null)
        {
            manager.sendRequestOfPage(frameId, pageId, instanceId, 0, text, isVisible, isAutoRequest, true, false);
        }
    }

    /**
     * Sends a request whose reply goes to the receiver (instance id -1), or to the page registered
     * under the given instance id. Returns the request, to match its reply.
     */
    public static BaseRequest2 request(int frameId, int pageId, int instanceId, String text, RequestReceiver receiver,
                                       boolean isVisible, boolean isAutoRequest, boolean needHdInfo, boolean base64)
    {
        BaseRequest2 request = new BaseRequest2();
        request.setReceiver(receiver);
        CommunicationManager manager = getCommunicationManager();
        if (manager != null)
        {
            manager.sendRequestOfPage(frameId, pageId, instanceId != -1 ? instanceId : request.instanceId, 0, text,
                    isVisible, isAutoRequest, needHdInfo, base64);
        }
        return request;
    }

    /** Sends a binary request: the body bytes from offset, bodyLength long. */
    public static void request(int frameId, int pageId, int requestType, byte[] body, int offset, int bodyLength,
                               boolean isVisible, boolean isAutoRequest, boolean needHdInfo)
    {
        CommunicationManager manager = getCommunicationManager();
        if (manager != null)
        {
            manager.sendBinaryRequest(frameId, pageId, requestType, body, offset, bodyLength, isVisible, isAutoRequest,
                    needHdInfo);
        }
    }

    /** Sends a request whose text goes Base64-wrapped when the session supports it. */
    public static void requestByHxBase64Encode(int frameId, int pageId, int instanceId, String text, boolean isVisible)
    {
        CommunicationManager manager = getCommunicationManager();
        if (manager != null)
        {
            manager.sendRequestOfPage(frameId, pageId, instanceId, 0, text, isVisible, false, true, true);
        }
    }

    /**
     * Asks for a table the page keeps up to date: sent now and again with each refresh. The column ids
     * are those the page shows.
     */
    public static void subscribeRequest(int frameId, int pageId, int instanceId, String text, boolean isVisible,
                                        boolean isAutoRequest, int[] columnIds, String extra, int type)
    {
        addRequestToBuffer(frameId, pageId, instanceId, text);
        request(frameId, pageId, instanceId, text, isVisible, isAutoRequest);
    }

    /** Keeps a page's request to go out with the next flush (and with each refresh). */
    public static void addRequestToBuffer(int frameId, int pageId, int instanceId, String text)
    {
        CommunicationManager manager = getCommunicationManager();
        if (manager != null)
        {
            manager.addRequestToBuffer(frameId, pageId, instanceId, text);
        }
    }

    /** Drops the buffered page requests (a chart page went). */
    public static void justClearTempRequestListForRealdata()
    {
        CommunicationManager manager = getCommunicationManager();
        if (manager != null)
        {
            manager.clearBuffers();
        }
    }

    /** Sends the buffered page requests in one frame. */
    public static void requestFlush(boolean isVisible)
    {
        CommunicationManager manager = getCommunicationManager();
        if (manager != null)
        {
            manager.sendBufferedPageRequests(isVisible);
        }
    }

    private static FunctionConfig functionConfig;

    /** The function switches, read from function.properties and function.xml on first use. */
    public static synchronized FunctionConfig getFunctionManager()
    {
        if (functionConfig == null && HexinApplication.getInstance() != null)
        {
            functionConfig = new FunctionConfig(HexinApplication.getInstance());
            functionConfig.init();
        }
        return functionConfig;
    }

    public static UserBehaviorRecorder getUserBehaviorInstance()
    {
        return userBehavior;
    }

    /** Device lines that market requests carry: the device id and the app version. */
    public static String getHdInfo()
    {
        HexinApplication app = HexinApplication.getInstance();
        return app == null ? "" : "equipid=" + HexinUtils.getEquipId(app) + "\r\nappver=" + AuthBackupStore.VERSION;
    }

    /** Whether the app runs in GMG mode, whose trade home is page 2911. */
    public static boolean isGmgMode()
    {
        return HexinApplication.getInstance().getResources().getBoolean(R.bool.is_gmg_mode);
    }

    /** The trade account logged in now, or null. */
    public static String getCurrentAccount()
    {
        AccountSession session = AppManager.getInstance().getCurrentSession();
        return session != null && AppManager.getInstance().isLoggedIn() ? session.account : null;
    }

    /** The app's source (sales channel) id. */
    public static String getSourceId()
    {
        return com.evtanix.plat.android.HexinApplication.getInstance().getString(R.string.open_source_id);
    }

    /** The trade customer's id: the trade login names the customer by the account here. */
    public static String getCurrentCustomerId()
    {
        return getCurrentAccount();
    }

    /** The device lines when the request carries them, else nothing. */
    public static String getHdInfo(boolean needHdInfo)
    {
        return needHdInfo ? getHdInfo() : "";
    }

    public static String getSidFromLocal()
    {
        return SharedPrefsUtil.getString(HexinApplication.getInstance(), SharedPrefsUtil.SP_USER_SID,
                SharedPrefsUtil.SP_KEY_USER_SID);
    }

    public static void saveUserSidToLocal(String sid)
    {
        SharedPrefsUtil.putString(HexinApplication.getInstance(), SharedPrefsUtil.SP_USER_SID,
                SharedPrefsUtil.SP_KEY_USER_SID, sid);
    }

    /** Whether the user left the quote pages, so a reconnect shows no "connected" tip. */
    public static boolean exitHangqing()
    {
        return exitHangqing;
    }

    public static void setExitHangqing(boolean exit)
    {
        exitHangqing = exit;
    }

    public static int getUserSelectedServerType()
    {
        return userSelectedServerType;
    }

    public static void recordUserSelectedServerType(int type)
    {
        userSelectedServerType = type;
    }

    /** Counts a network problem of the given kind for the behaviour report. */
    public static void recordNetException(int kind, int code)
    {
        getmRuntimeDataManager().recordEvent(100 + kind, HexinApplication.getInstance(), code);
    }

    public static void recordWeituoException(int kind, int code)
    {
        getmRuntimeDataManager().recordEvent(200 + kind, HexinApplication.getInstance(), code);
    }

    /** Ends the trade login: the trade account is logged out. */
    public static void resetWeituoStatte()
    {
        AccountStateManager.getInstance().reset();
    }

    /** Whether the app's version differs from the one it ran last, which is then recorded. */
    public static boolean isManifestVersionNameUpdate(Context context)
    {
        String version;
        try
        {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (Exception e)
        {
            return false;
        }
        String last = SharedPrefsUtil.getString(context, SharedPrefsUtil.SP_APP_VERSION_NAME,
                SharedPrefsUtil.SP_APP_VERSION_NAME);
        SharedPrefsUtil.putString(context, SharedPrefsUtil.SP_APP_VERSION_NAME, SharedPrefsUtil.SP_APP_VERSION_NAME,
                version);
        return last != null && !last.equals(version);
    }

    /** Drops the user's data: the user becomes a temporary one and the trade account is logged out. */
    public static void clearUserAllMsg()
    {
        resetWeituoStatte();
        getUserInfo().clear();
    }

    /** Adds a stock to the local self-stock list; true when it is in the list afterwards. */
    public static boolean addSelfcode(int frameId, int instanceId, String code, String name, String market,
            boolean showTip)
    {
        SelfStockManager.getInstance().addSelfStock(code, name, market);
        boolean added = isSelfStock(code, market);
        if (added && showTip)
        {
            Context context = HexinApplication.getAppContext();
            ToastUtil.makeText(context, context.getString(R.string.self_code_add_success_tip), 2000, 0).show();
        }
        return added;
    }

    public static boolean addSelfcode(int frameId, int instanceId, String code, String name, String market)
    {
        return addSelfcode(frameId, instanceId, code, name, market, true);
    }

    public static boolean addSelfcode(int frameId, int instanceId, StockInfo stock, boolean showTip)
    {
        return addSelfcode(frameId, instanceId, stock.stockCode, stock.stockName, stock.marketId, showTip);
    }

    /** Removes a stock from the local self-stock list; true when it is no longer in it. */
    public static boolean deleteSelfcode(int frameId, int instanceId, String code, String market, boolean showTip)
    {
        SelfStockManager.getInstance().deleteSelfStock(code, market);
        return !isSelfStock(code, market);
    }

    public static boolean deleteSelfcode(int frameId, int instanceId, StockInfo stock, boolean showTip)
    {
        return deleteSelfcode(frameId, instanceId, stock.stockCode, stock.marketId, showTip);
    }

    /** Replaces the local self stocks with the synced ones (codes, names, market ids). */
    public static void syncSelfstock(String[] codes, String[] names, String[] markets)
    {
        SelfStockManager.getInstance().syncSelfStocks(codes, names, markets);
    }

    public static boolean isSelfStock(String code, String market)
    {
        return SelfStockManager.getInstance().containsStock(code, market);
    }

    public static void addSelfStockChangeListener(SelfStockListener listener)
    {
        SelfStockManager.getInstance().addListener(listener);
    }

    public static void removeSelfStockChangeListener(SelfStockListener listener)
    {
        SelfStockManager.getInstance().removeListener(listener);
    }

    /** Sends a data item to a paired watch; none is paired in this build, so it is only logged. */
    public static void syncData(String path, String key, String value)
    {
        Logger4.info("AM_WEAR", "syncData " + path + " " + key + "=" + value);
    }

    private static DatabaseService databaseService;
    private static Context databaseContext;

    /** The local stock list (hexin.db) and search log (record.db) of the running application, opened on first use. */
    private static synchronized DatabaseService getDatabaseService()
    {
        if (databaseService == null || databaseContext != HexinApplication.getAppContext())
        {
            databaseContext = HexinApplication.getAppContext();
            Context context = databaseContext;
            RecordDatabase recordDatabase = new RecordDatabase(context);
            recordDatabase.openDatabase();
            databaseService = new DatabaseService(new SqlProxy(context), recordDatabase);
        }
        return databaseService;
    }

    public static Cursor queryWithSql(String sql)
    {
        return getDatabaseService().querySqlInHexin(sql);
    }

    public static void recordSearchLog(StockInfo stock)
    {
        getDatabaseService().recordSearchLog(stock);
    }

    /** The last searched stocks of the local stock list, newest first. */
    public static Cursor querySearchLog(int limit)
    {
        return getDatabaseService().queryRecentSearchHistory(limit);
    }

    public static void delAllSearchLogData()
    {
        getDatabaseService().clearSearchLog();
    }

    public static void updateStockInfoToDb(StockInfo stock)
    {
        getDatabaseService().saveStockInfo(stock);
    }

    /** The market of the stock with this code and name in the local stock list, or null. */
    public static String getStockMarketByCodeAndName(StockInfo stock)
    {
        return getDatabaseService().queryMarketByCodeAndName(stock);
    }

    public static String getStockMarket(String code)
    {
        return getDatabaseService().queryMarketByCode(new StockInfo(null, code));
    }

    /** Opens the stock page (2205) of the stock with this code, as the search does. */
    public static void gotoStockPrice(String code)
    {
        String market = getStockMarket(code);
        StockAction action = new StockAction(1, 2205, (byte) 1, market);
        ActionPacket packet = new ActionPacket(1, new StockInfo(getStockNameFromDB(code, market), code, market));
        packet.prepare();
        action.setParam(packet);
        executorAction(action);
    }

    public static String getStockNameFromDB(String code, String market)
    {
        return getDatabaseService().queryNameByCode(new StockInfo(null, code, market));
    }

    /** Drops the remembered last lookup when it is the removed stock. */
    public static void deleteStockByCodeFromStockListCache(String code)
    {
        DatabaseService service = getDatabaseService();
        if (service.lastStockInfo != null && TextUtils.equals(code, service.lastStockInfo.getCode()))
        {
            service.lastStockInfo = null;
        }
    }

    /** The facts a tester asks for: version, user, server and device. */
    public static String getQAInfo()
    {
        return "appver=" + AuthBackupStore.VERSION + "\nuserid=" + getUserId() + "\n" + getSessionHandleInfo() + "\n"
                + getHdInfo();
    }

    /** The quote server the main session is connected to. */
    public static String getSessionHandleInfo()
    {
        CommunicationService service = CommunicationService.getInstance();
        return service == null ? "" : "server=" + service.getCommunicationManager().getConnectedIp();
    }

    /** Remembers the broker branch chosen for the trade login. */
    public static void saveYybIndex(Context context, int index)
    {
        SharedPrefsUtil.putInt(context, SharedPrefsUtil.SP_WEITUO_BINDING_ACCOUNT, SharedPrefsUtil.KEY_WT_YYB_INDEX, index);
    }

    /** The broker branch of the credit trade account. */
    public static int getXYYybIndex(Context context)
    {
        return SharedPrefsUtil.getInt(context, SharedPrefsUtil.SP_WEITUO_BINDING_ACCOUNT, SharedPrefsUtil.KEY_WT_YYB_INDEX, 0);
    }

    /** The broker branch of the ordinary (not credit) trade account. */
    public static int getPTYybIndex(Context context)
    {
        return SharedPrefsUtil.getInt(context, SharedPrefsUtil.SP_WEITUO_BINDING_ACCOUNT, SharedPrefsUtil.KEY_WT_PT_YYB_INDEX,
                0);
    }

    /** Whether an ordinary (not credit) trade account is logged in. */
    public static boolean isNormalWtLogined()
    {
        return ptLoginState() && !getmRuntimeDataManager().isSpecialAccount();
    }

    /** Whether a trade account is logged in. */
    public static boolean ptLoginState()
    {
        RuntimeDataManager runtimeDataManager = getmRuntimeDataManager();
        return runtimeDataManager != null && runtimeDataManager.isLogin();
    }

    private static HexinKeyboard pageKeyboard;

    /** Ties a page's keyboard to the page shown: a navigation away from the page hides it. */
    public static void registeHexinKeyboardToCurrentPage(HexinKeyboard keyboard)
    {
        pageKeyboard = keyboard;
    }

    /** A Hong Kong stock code: five digits. */
    public static boolean isHKStock(String code)
    {
        return code != null && code.matches("\\d{5}");
    }

    /** A US stock code: letters (a class after a dot). */
    public static boolean isUSStock(String code)
    {
        return code != null && code.matches("[A-Za-z]+(\\.[A-Za-z]+)?");
    }

    /** Tells the listener of each finished quote-server authentication (at once when it is done). */
    public static void addAuthProcessListener(AuthProcessListener listener)
    {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null)
        {
            service.getAuthManager().addListener(listener);
        }
    }

    public static void removeAuthProcessListener(AuthProcessListener listener)
    {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null)
        {
            service.getAuthManager().removeListener(listener);
        }
    }

    /** Records a user behaviour (a page or click key) for the user-behaviour report. */
    public static void saveBehaviorStr(String behavior)
    {
        synchronized (userBehavior.records)
        {
            userBehavior.records.add(behavior);
        }
    }

    /** Empties the local self-stock list (memory and file). */
    public static void clearSelfCodeList()
    {
        SelfStockManager.getInstance().syncSelfStocks(new String[0], null, null);
    }

    /** Records a stock in the local self-stock list (the server confirmed the add). */
    public static void addSelfStockToDB(String code, String name, String market)
    {
        SelfStockManager.getInstance().addSelfStock(code, name, market);
    }

    public static void deleteSelfStock(String code, String market)
    {
        SelfStockManager.getInstance().deleteSelfStock(code, market);
    }

    /** Forgets the user that logged in: the app goes on as a temporary user. */
    public static void clearUserInfo()
    {
        AppManager.getInstance().userInfo = new UserInfo();
    }

    /** The trade account logged in for HK/US trading, or null. */
    public static String getHkUsLoginWeiTuoAccount()
    {
        return getCurrentAccount();
    }

    /** A Hong Kong market id (176..191). */
    public static boolean isHKMarket(String marketId)
    {
        return MarketChecker.isMarketIn(marketId, 176, 191);
    }
}
