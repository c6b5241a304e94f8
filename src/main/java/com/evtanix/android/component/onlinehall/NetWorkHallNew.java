/*
 * Hosts a web page for one of two sections, picked by the view's String tag, inside a
 * NetWorkHallBrowser, and decides when that page must be loaded or refreshed. setupBrowser runs
 * from onFinishInflate; it picks the URL and page id, wires the browser and JS bridge callbacks
 * back to this view, and creates the Handler. Each onForeground calls loadUrl, which compares the
 * current login, user and account state with the values saved on the previous call. It then posts
 * MSG_LOAD_URL or MSG_RELOAD to UrlHandler, which does the browser work later on its looper.
 * Account changes, page-load results and login-state callbacks update the shared fields that
 * loadUrl reads next time. onRemove destroys the browser and nulls it, and later handler messages
 * and loadUrl calls then do nothing.
 */
package com.evtanix.android.component.onlinehall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.ActionData;
import unnamed.ActionPacket;
import unnamed.ActionRequest;
import unnamed.AccountChangeListener;
import unnamed.AccountInfoManager;
import unnamed.ComponentCallback;
import unnamed.ConfigCallback;
import unnamed.ConfigManager3;
import unnamed.DispatchOption;
import unnamed.ExitListener;
import unnamed.JsBridge;
import unnamed.LoginUtil;
import unnamed.Logger4;
import unnamed.NetworkListener;
import unnamed.PageComponent;
import unnamed.PageLifecycle;
import unnamed.RuntimeDataManager;
import unnamed.TitleStruct;
import unnamed.UiManager;
import unnamed.UiMessage;
import unnamed.ViewFactory;
import unnamed.WebViewUtil;

public class NetWorkHallNew extends LinearLayout implements DispatchOption,
        PageComponent, PageLifecycle, NetWorkHallBrowser.OnPageLoadListener,
        AccountChangeListener, NetworkListener, ComponentCallback,
        NetWorkHallBrowser.BrowserLoadListener, ExitListener {

    /**
     * 大厅标识
     */
    public static final String HALL_TAG = "1";
    /**
     * 商城标识
     */
    public static final String MALL_TAG = "2";
    /**
     * 大厅页面id
     */
    public static final int HALL_PAGE_ID = 3472;
    /**
     * 商城triggerid标识
     */
    public static final int MALL_PAGE_ID = 3479;
    public static final int INT_HALL_TAG = 1;
    public static final int INT_MALL_TAG = 2;

    /**
     * Page states held in lifecycleState; onForeground sets 1 and onBackground sets 2.
     */
    public static final int STATE_CREATED = 0;

    public static final int NO_PAGE = -1;


    public String hostUrl;


    public String mTitle;
    public TitleStruct mTitleBarStruct;

    /**
     * 网上营业厅、商城网页
     */
    public NetWorkHallBrowser browser;

    public JsBridge jsBridge;
    public JsBridge.BridgeConfig bridgeConfig;

    /**
     * 网页地址
     */
    public String hallUrl;

    /**
     * Set by onPageLoadFail; the next loadUrl clears it and posts MSG_LOAD_URL again.
     */
    public boolean loadFailed = false;

    /**
     * Account login state (LoginUtil.isAccountLoggedIn) as of the last loadUrl, or as pushed by
     * onLoginStateChange.
     */
    public boolean loginState = false;

    /**
     * False means the next loadUrl takes its first-load branch: it records a baseline and does a
     * plain load instead of comparing states.
     */
    public boolean hasLoadedUrl = false;
    /**
     * Account key seen on the previous loadUrl; it stays "" while no account is logged in.
     */
    public String lastAccountKey = "";

    /**
     * 页面状态
     */
    public int lifecycleState = NO_PAGE;
    public UrlHandler messageHandler;

    /**
     * General login state and user id (LoginUtil.isLoggedIn / MiddlewareProxy.getUserId) from the
     * previous loadUrl.
     */
    public boolean lastLoginState = false;
    public String lastUserId = "";
    public static final int MSG_LOAD_URL = 0;
    public static final int MSG_RELOAD = 1;
    /**
     * URL loaded again from onLoadFinished; it is cleared each time reloadCount reaches an even
     * value.
     */
    public String pendingUrl;
    public int reloadCount;

    public NetWorkHallNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetWorkHallNew(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        lifecycleState = STATE_CREATED;
        setupBrowser();
    }


    /**
     * 初始化bridge
     */
    private void setupBrowser() {
        int pageId;
        // The tag must already be set as a String when inflation finishes. "1" selects the hall
        // URL and page id, and any other value selects the mall.
        if (HALL_TAG.equals((String) getTag())) {
            hallUrl = getResources().getString(R.string.url_network_hall);
            pageId = HALL_PAGE_ID;
        } else {
            hallUrl = getResources().getString(R.string.url_network_mall);
            pageId = MALL_PAGE_ID;
        }
        hostUrl = getResources().getString(R.string.url_nethall_host);
        browser = (NetWorkHallBrowser) findViewById(R.id.webview);
        browser.setOnFailedToLoadUrlListener(this);
        browser.setOnBrowserLoadFinished(this);
        messageHandler = new UrlHandler();
        // The bridge is exposed to page scripts under the name "demo". Its login-state callbacks
        // come back to onLoginStateChange.
        bridgeConfig = new JsBridge.BridgeConfig(getContext(), browser, hostUrl, pageId);
        jsBridge = new JsBridge(bridgeConfig);
        jsBridge.setOnWeituoLoginStateChangeListener(this);
        browser.addJavascriptInterface(jsBridge, "demo");
        RuntimeDataManager dm = MiddlewareProxy.getmRuntimeDataManager();
        if (dm != null) {
            dm.addListener(this);
        }
        // API 19 以上才可控制是否开启 chrome 调试，仅调试包开启
        if (Build.VERSION.SDK_INT > 18) {
            // The bitmask test reads ApplicationInfo.flags, so remote WebView debugging is
            // switched on only when that bit is set.
            if (0 != (getContext().getApplicationInfo().flags & 2)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        // Starts the parity count used by onLoadFinished.
        reloadCount = 0;
        browser.setRefreshTitleBarListener(this);
        ConfigCallback cb = (ConfigCallback) ConfigManager3.getInstance();
        cb.register(this);
    }

    private String encodeBase64(String source) {
        // Returns null both for null or empty input and when encoding throws. Otherwise it returns
        // the default Base64 form of the platform-charset bytes.
        if (!"".equals(source) && source != null) {
            try {
                return android.util.Base64.encodeToString(source.getBytes(), 0);
            } catch (Exception e) {
                Logger4.error("APP PUBLIC KEY GET ERROR", e.toString());
                return null;
            }
        }
        return null;
    }

    @Override
    public int OnNotifyProcess(String action) {
        return 0;
    }

    @Override
    public TitleStruct getTitleStruct() {
        mTitleBarStruct = new TitleStruct();
        mTitleBarStruct.setVisible(false);
        return mTitleBarStruct;
    }

    /**
     * Each call builds a new struct and keeps it in mTitleBarStruct, which refreshTitleBar needs
     * to be non-null. The title text is filled from resources only while mTitle is still null, so
     * a title set earlier wins.
     */
    public TitleStruct createNormalTitleStruct() {
        mTitleBarStruct = new TitleStruct();
        if (mTitle == null) {
            if (HALL_TAG.equals(getTag())) {
                mTitle = getResources().getString(
                        R.string.network_hall_new_hall_title);
            } else {
                mTitle = getResources().getString(
                        R.string.network_hall_new_mall_title);
            }
        }
        TextView textTitle = (TextView) ViewFactory.createTitleView(
                getContext(), mTitle);
        // The cast assumes the factory-made title view carries LinearLayout.LayoutParams. Width is
        // then widened to wrap content so the centred marquee can scroll.
        LayoutParams layoutParams = (LayoutParams) textTitle
                .getLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        textTitle.setLayoutParams(layoutParams);
        textTitle.setGravity(Gravity.CENTER);
        textTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee scroll without end.
        textTitle.setMarqueeRepeatLimit(-1);
        textTitle.setSingleLine(true);
        mTitleBarStruct.setMiddleView(textTitle);
        if (null != browser) {
            View closeView = browser.getTitleBarLeft();
            if (null != closeView) {
                mTitleBarStruct.setLeftView(closeView);
            }
        }
        return mTitleBarStruct;
    }

    @Override
    public void parseRuntimeParam(ActionData paramData) {

    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem paramMenuItem) {
        return false;
    }

    @Override
    public void request() {

    }

    @Override
    public void onRemove() {
        if (browser != null) {
            browser.removeRefreshTitleBarListener();
            // Cache and cookies are wiped only when the resource flag asks for it. This happens
            // before destroy, while the WebView is still usable.
            if (getContext().getResources().getBoolean(
                    R.bool.network_hall_new_need_clear_cookie)) {
                browser.clearCache(true);
                removeCookie(browser);
            }
            browser.destroy();
            // Nulling the browser turns later loadUrl calls and queued handler messages into
            // no-ops.
            browser = null;
        }
        RuntimeDataManager dm = MiddlewareProxy.getmRuntimeDataManager();
        if (dm != null) {
            dm.removeListener(this);
        }
    }

    @Override
    public void onBackground() {
        lifecycleState = 2;
    }

    @Override
    public void onForeground() {
        lifecycleState = 1;
        // Each return to the foreground re-checks the login state and may load or reload the page.
        // After that, the browser becomes the title bar's back handler so back steps through web
        // history.
        loadUrl();
        if (MiddlewareProxy.getUiManager() != null
                && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar()
                    .setOnBackActionOnTopListener(browser);
        }

    }

    @Override
    public void onActivity() {

    }

    /**
     * 根据登录状态加载或刷新网页
     */
    public void loadUrl() {
        if (browser == null) {
            return;
        }
        boolean currentLoginState = LoginUtil.isLoggedIn();
        String currentUserId = "";
        if (currentLoginState) {
            currentUserId = MiddlewareProxy.getUserId();
        }
        boolean currentAccountState = LoginUtil.isAccountLoggedIn();
        String lastAccountKeyBuffer = "";
        if (currentAccountState) {
            final AccountInfoManager aim = AccountInfoManager
                    .getInstance(getContext());
            lastAccountKeyBuffer = aim.getAccountKey();
        }
        // 记录第一次加载时的帐户信息
        if (!hasLoadedUrl) {
            hasLoadedUrl = true;
            lastAccountKey = lastAccountKeyBuffer;
            loginState = currentAccountState;
            lastLoginState = currentLoginState;
            this.lastUserId = currentUserId;
            messageHandler.sendEmptyMessage(MSG_LOAD_URL);
            return;
        }
        // 是否需要手工刷新H5
        if (currentLoginState != lastLoginState
                || loginState != currentAccountState) {
            messageHandler.sendEmptyMessage(MSG_RELOAD);
            loginState = currentAccountState;
            lastLoginState = currentLoginState;
        } else if ((currentLoginState && !currentUserId.equals(this.lastUserId))
                || (loginState == currentAccountState && loginState && !lastAccountKeyBuffer
                .equals(lastAccountKey)) || browser.isNeedReloadUrl()) {
            messageHandler.sendEmptyMessage(MSG_RELOAD);
        }
        // Key and user id are recorded on every pass, so a change triggers one reload only.
        lastAccountKey = lastAccountKeyBuffer;
        this.lastUserId = currentUserId;
        // 上一次加载失败，本次自动重新加载
        if (loadFailed) {
            loadFailed = false;
            messageHandler.sendEmptyMessage(MSG_LOAD_URL);
        }
    }

    @Override
    public void notifyAccountChanged(final String accountKey,
                                     final boolean isLogin) {
        // The account key is used as a URL only when it is a valid URL and the page is in the
        // background. The load is posted to the view's thread when called from another thread.
        if (URLUtil.isValidUrl(accountKey)
                && lifecycleState == 2) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        WebViewUtil.loadUrl(browser, accountKey);
                    }
                });
            } else {
                WebViewUtil.loadUrl(browser, accountKey);
            }
        }
        // Cookies are cleared on every account change, even when nothing was loaded.
        removeCookie(browser);
    }

    @Override
    public void onLoadFinished(String url, String currentTitle) {
        // Example: with reloadCount at 0, the first finish makes it 1 and loads pendingUrl, which
        // is kept. The next finish makes it 2, loads pendingUrl again and clears it, so the
        // pending URL is loaded twice.
        if (pendingUrl != null) {
            reloadCount++;
            browser.loadUrl(pendingUrl);
            if (reloadCount % 2 == 0) {
                pendingUrl = null;
            }
        }
    }

    @Override
    public void onPageLoadFail() {
        loadFailed = true;
    }

    @Override
    public void receive(UiMessage message) {

    }

    /**
     * Created in setupBrowser with the no-argument Handler constructor, so messages run on that
     * thread's looper. It reads the outer browser and hallUrl when each message is handled, not
     * when it is posted.
     */
    @SuppressLint("HandlerLeak")
    public class UrlHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_URL:
                    if (browser != null) {
                        browser.loadCustomerUrl(hallUrl);
                    }
                    break;
                case MSG_RELOAD:
                    // Reload acts only while the browser still shows hallUrl as its original URL.
                    // If the user has navigated elsewhere, the message is dropped.
                    if (browser != null
                            && !TextUtils.isEmpty(hallUrl)
                            && hallUrl.equals(browser.getOriginalUrl())) {
                        browser.reload();
                        browser.setIsNeedReload(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void removeCookie(WebView webview) {
        if (null == webview) {
            return;
        }
        // createInstance is needed before getInstance and sync on the legacy CookieSyncManager.
        // Both session and persistent cookies are removed, and the sync flushes the change.
        CookieSyncManager.createInstance(webview.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onAppExit() {
        onRemove();
    }

    @Override
    public void onLoginStateChange(boolean loginState) {
        this.loginState = loginState;
        hasLoadedUrl = loginState;

    }

    @Override
    public void unlock() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void refreshTitleBar() {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        // Only works after a title struct has been built and while the browser is alive. The
        // browser decides whether the title bar's left view is shown as a close control.
        if (uiManager != null && uiManager.getTitleBar() != null && mTitleBarStruct!=null) {
            View closeView = uiManager.getTitleBar().getLeftView(mTitleBarStruct);
            if(browser!=null){
                browser.showOrHideCloseOnTitleBar(closeView);
            }
        }
    }

    /**
     * 跳转委托登录页，登录后回到网上营业厅或商城
     */
    public void requestWeituoLogin(ActionData paramData) {
        // The outer request targets the configured login page and carries, as its packet, an inner
        // request back to the hall or mall page. That inner request is also stored as the runtime
        // manager's pending action.
        ActionRequest ar = new ActionRequest(
                1,
                getContext().getResources().getInteger(R.integer.weituo_login_hall_page_id));
        Object tagObj = getTag();
        int pageid = 5041;
        if(tagObj!=null&&tagObj instanceof String&&HALL_TAG.equals(tagObj)){
            pageid = 5040;
        }
        ActionRequest requestAction = new ActionRequest(
                1, pageid);
        requestAction.setMode(0);
        requestAction.setParam(paramData);
        ActionPacket acdata = new ActionPacket(53,
                requestAction);
        MiddlewareProxy.getmRuntimeDataManager().setPendingAction(requestAction);
        ar.setParam(acdata);
        ar.setFlag(true);

        MiddlewareProxy.executorAction(ar);
    }

    @Override
    public void onPageFinishInflate() {

    }
}
