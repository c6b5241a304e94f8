package unnamed;

import android.util.SparseIntArray;

import android.content.Context;

import android.util.SparseArray;

/**
 * Runtime state of the session: the last request each tab navigated by, whether the user and
 * the trade account are logged in, and whether a page asked to be shown in landscape.
 */
public class RuntimeDataManager
{
    public SparseArray<ActionRequest> tabRequests = new SparseArray<>();
    public boolean loggedIn;
    public boolean landscapeRequested;
    /** Whether shown pages refresh their data on their own. */
    public boolean refreshEnabled = true;

    /** The broker app the user is handed off to: its type (-1: none) and its codes. */
    public int qsType = -1;
    public StockInfo qsInfo;

    /** The broker's branch (yyb) ids, by the branch index an account's session names; none known here. */
    public String[] yybIds;

    public String[] getYybIds()
    {
        return yybIds;
    }

    public int getQsType()
    {
        return qsType;
    }

    public void setQsType(int qsType)
    {
        this.qsType = qsType;
    }

    public StockInfo getQsInfo()
    {
        return qsInfo;
    }

    public void setQsInfo(StockInfo qsInfo)
    {
        this.qsInfo = qsInfo;
    }

    /** Cleared when a stock page switches to landscape. */
    public boolean stateFlag;

    public void setStateFlag(boolean stateFlag)
    {
        this.stateFlag = stateFlag;
    }

    public void setRefreshEnabled(boolean enabled)
    {
        refreshEnabled = enabled;
    }

    public void recordTabRequest(ActionRequest request, int tabIndex)
    {
        tabRequests.put(tabIndex, request);
    }

    /** Whether the credit (rzrq) account's own login (the trade host's credit login dialog) succeeded. */
    public boolean rzrqLoginSuccess;

    /** Whether a credit account belongs to the login: it does to a logged-in trade account, whose credit login then asks for it. */
    public boolean isRzrqAccountLogin()
    {
        return isLogin();
    }

    public boolean isRzrqLoginSuccess()
    {
        return rzrqLoginSuccess;
    }

    public void setRzrqLoginSuccess(boolean success)
    {
        rzrqLoginSuccess = success;
    }

    public final CurveSetting curveSetting = new CurveSetting();

    public CurveSetting getCurveSetting()
    {
        return curveSetting;
    }

    /** Marks the runtime data changed (the id of what changed). */
    public void notifyRuntimeDataChanged(int id)
    {
        setChanged(true);
    }

    /** The trade state: "1" while a trade account is logged in, else "0". */
    public String getTradeState()
    {
        return isAccountLoggedIn() ? "1" : "0";
    }

    /** Whether the trade account is logged in: the one login state, kept by AppManager. */
    public boolean isAccountLoggedIn()
    {
        return isLogin();
    }

    public boolean isLoggedIn()
    {
        return loggedIn;
    }

    public boolean isLandscapeRequested()
    {
        return landscapeRequested;
    }

    public void setLandscapeRequested(boolean requested)
    {
        landscapeRequested = requested;
    }

    /** How the A-share ranking opens sorted (HangQingMarketTable.SORT_MODE_*). */
    public int sortMode;

    public int getSortMode()
    {
        return sortMode;
    }

    /** The period of the staged rankings (HangQingJieDuanTJTable.PERIOD_*), 5 days at first. */
    public int periodCode = 10;

    public int getPeriodCode()
    {
        return periodCode;
    }

    public int serverIndex;
    public int realdataId;
    public boolean cachedWeituo;
    public boolean sessionFlag;
    public boolean pendingFlag;
    public boolean retryFlag;
    public boolean authFlag;
    public boolean disconnectFlag;
    public String notice;
    public String tipUser;
    public SparseIntArray events = new SparseIntArray();

    public int getServerIndex()
    {
        return serverIndex;
    }

    public void setServerIndex(int index)
    {
        serverIndex = index;
    }

    public void setRealdataId(int id)
    {
        realdataId = id;
    }

    /** Whether a trade session is kept (its flags reset when the quote connection drops). */
    public boolean isCachedWeituo()
    {
        return cachedWeituo;
    }

    public void setSessionFlag(boolean flag)
    {
        sessionFlag = flag;
    }

    public void setPendingFlag(boolean flag)
    {
        pendingFlag = flag;
    }

    public void setRetryFlag(boolean flag)
    {
        retryFlag = flag;
    }

    public void setAuthFlag(boolean flag)
    {
        authFlag = flag;
    }

    public void setDisconnectFlag(boolean flag)
    {
        disconnectFlag = flag;
    }

    /** Counts an event of the given kind. */
    public void recordEvent(int event, Context context, int kind)
    {
        events.put(event, events.get(event) + 1);
    }

    public void saveNotice(String notice)
    {
        this.notice = notice;
    }

    /** A first-page jump waits for the login; the script the next web page runs. */
    public boolean loginJumpPending;
    public String jumpJavascript;

    public void setLoginJumpPending(boolean pending)
    {
        loginJumpPending = pending;
    }

    public void setJumpJavascript(String script)
    {
        jumpJavascript = script;
    }

    /** Pages that show the trade account's state (web pages) and the action a login waits for. */
    private final java.util.List<AccountChangeListener> accountListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    public ActionRequest pendingAction;

    public void addListener(AccountChangeListener listener)
    {
        if (!accountListeners.contains(listener))
        {
            accountListeners.add(listener);
        }
    }

    public void removeListener(AccountChangeListener listener)
    {
        accountListeners.remove(listener);
    }

    public void setPendingAction(ActionRequest action)
    {
        pendingAction = action;
    }

    /** Ids of the announcements shown since the start. */
    private final java.util.Set<Long> shownIds = new java.util.HashSet<>();

    public java.util.Set<Long> getShownIds()
    {
        return shownIds;
    }

    public void addShownId(Long id)
    {
        shownIds.add(id);
    }

    public void saveTipUser(String userId)
    {
        tipUser = userId;
    }

    /** The app's version name. */
    public String getVersion()
    {
        android.content.Context context = com.evtanix.plat.android.HexinApplication.getAppContext();
        try
        {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (android.content.pm.PackageManager.NameNotFoundException e)
        {
            return null;
        }
    }

    /** The stock the trade pages work on. */
    public StockInfo stockInfo;

    public StockInfo getStockInfo()
    {
        return stockInfo;
    }

    public void setStockInfo(StockInfo stockInfo)
    {
        this.stockInfo = stockInfo;
    }

    /** Whether a trade account is logged in. */
    public boolean isLogin()
    {
        return AppManager.getInstance().isLoggedIn();
    }

    /** Whether the account logged in is a credit (margin, nature 2) account, whose home is page 2647. */
    public boolean isSpecialAccount()
    {
        AccountSession session = AppManager.getInstance().getCurrentSession();
        return isLogin() && session != null && session.nature == 2;
    }

    /** Whether the current session is a credit account whose login has lapsed: page 2647 logs it in again. */
    public boolean needSpecialPage()
    {
        AccountSession session = AppManager.getInstance().getCurrentSession();
        return session != null && session.nature == 2 && session.status != 5;
    }

    /** Whether the runtime data changed since it was last taken up. */
    public boolean changed;

    public void setChanged(boolean changed)
    {
        this.changed = changed;
    }

    /** The market decision codes of the trade account by key ("X|Y": code and name). */
    public java.util.HashMap<String, String> decisionIdMap = new java.util.HashMap<>();

    public java.util.HashMap<String, String> getDecisionIdMap()
    {
        return decisionIdMap;
    }

    /** Set when the login page was opened with a parameter of its own. */
    public boolean loginPageParam;

    public boolean hasLoginPageParam()
    {
        return loginPageParam;
    }

    /** Whether a bought stock is added to the self stocks (the settings switch). */
    public boolean addSelfStockWhenBuy = true;

    public void setAddSelfStockWhenBuy(boolean add)
    {
        addSelfStockWhenBuy = add;
    }

    /** The current stock's code, name, pinyin and market, or null when no stock is current. */
    public String getStockCode()
    {
        return stockInfo == null ? null : stockInfo.stockCode;
    }

    public String getStockName()
    {
        return stockInfo == null ? null : stockInfo.stockName;
    }

    public String getStockPinyin()
    {
        return stockInfo == null ? null : stockInfo.pinyin;
    }

    public String getMarketId()
    {
        return stockInfo == null ? null : stockInfo.marketId;
    }

    /** Whether the account's risk evaluation is done (RiskRequest's reply). */
    public boolean riskEvaluated;

    public boolean isRiskEvaluated()
    {
        return riskEvaluated;
    }

    /** Set by the first self-stock notice that the guide takes over, so later notices show their tip. */
    public boolean pending;

    public boolean isPending()
    {
        return pending;
    }

    public void setPending(boolean pending)
    {
        this.pending = pending;
    }

    /** Whether the reconnect dialog (notice 3051) is shown. */
    public boolean dialogShowing;

    public boolean isDialogShowing()
    {
        return dialogShowing;
    }

    public void setDialogShowing(boolean showing)
    {
        dialogShowing = showing;
    }

    /** Whether the stock-option account is logged in (on top of the current trade session's login). */
    public boolean isOptionLogin()
    {
        AccountSession session = AppManager.getInstance().getCurrentSession();
        return session != null && session.optionLogin;
    }

    public void setOptionLogin(boolean login)
    {
        AccountSession session = AppManager.getInstance().getCurrentSession();
        if (session != null)
        {
            session.optionLogin = login;
        }
    }

    /** A page action waiting for a login to finish (an option contract to trade, type 49). */
    public ActionData runtimeAction;

    public ActionData getRuntimeAction()
    {
        return runtimeAction;
    }

    public void setRuntimeAction(ActionData action)
    {
        runtimeAction = action;
    }

    /** The codes last ordered on the buy and the sell side. */
    public String lastBuyCode;
    public String lastSaleCode;

    public void setLastBuyCode(String code)
    {
        lastBuyCode = code;
    }

    public void setLastSaleCode(String code)
    {
        lastSaleCode = code;
    }

    /** The list a trade page showed last (6: its cancel list), restored when it comes back. */
    public int listType;

    public int getListType()
    {
        return listType;
    }

    public void setListType(int listType)
    {
        this.listType = listType;
    }

    /** Whether an account was opened and logged in on this device (then the trade status is asked). */
    public boolean openAccountSuccess;
    public boolean showLoginPage = true;
    public boolean supportModifyUserInfo;
    /** Trade data kept for the account in front, dropped when the account changes. */
    public final java.util.Map<String, Object> tradeCache = new java.util.concurrent.ConcurrentHashMap<>();

    public boolean isOpenAccountSuccess()
    {
        return openAccountSuccess;
    }

    public void setOpenAccountSuccess(boolean success)
    {
        openAccountSuccess = success;
    }

    public void setShowLoginPage(boolean show)
    {
        showLoginPage = show;
    }

    public java.util.Map<String, Object> getTradeCache()
    {
        return tradeCache;
    }

    public void setSupportModifyUserInfo(boolean support)
    {
        supportModifyUserInfo = support;
    }

    /** Whether a trade home puts a refresh button on the title bar (no: the capital panel has its own). */
    public boolean isTitleRefreshEnabled()
    {
        return false;
    }

    /** Set when the trade pages must start over (their account is gone); the trade home resets them. */
    public boolean weituoResetNeeded;

    public boolean needsReset()
    {
        return weituoResetNeeded;
    }

    public void setResetDone(boolean done)
    {
        weituoResetNeeded = !done;
    }
}
