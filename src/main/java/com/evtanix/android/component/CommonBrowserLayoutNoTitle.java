/*
 * A titleless web page that exposes a "mobile" JavaScript bridge and tunes the Browser's WebView
 * settings once it is inflated. Callback URLs are loaded only for logged-in, non-temporary users.
 * On removal, when a function setting equals 10000, a fresh Browser may load a logout URL for
 * certain hosts. A delayed task then clears the cookies and cache unless the current URL matches
 * one of those hosts. needClearCache carries that choice from onRemove to the delayed task.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.TitleStruct;
import unnamed.UiAction;
import unnamed.UrlCallback;
import unnamed.UserInfo;

public class CommonBrowserLayoutNoTitle extends CommonBrowserLayout implements UrlCallback {

    /**
     * Written in onRemove and read later by the delayed cleanup task.
     */
    public boolean needClearCache = true;

    public CommonBrowserLayoutNoTitle(Context context) {
        super(context);
    }

    public CommonBrowserLayoutNoTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void callBackUrl(String callBackUrl) {
        // Ignored when there is no browser, or when isLoggedIn finds no user or only a temporary
        // one.
        if (browser != null && isLoggedIn()) {
            browser.loadCustomerUrl(callBackUrl);
        }
    }

    public Browser getBrowser() {
        return browser;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (browser != null) {
            // Pages can call window.mobile.goToMain() through this object.
            browser.addJavascriptInterface(new MobileJsInterface(), "mobile");
        }
        browser.setOnReceiveWebPageTitleListener(null);
        browser.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // 文字大小设置为100%
        browser.getSettings().setTextZoom(100);
        browser.setRefreshTitleBarListener(null);
        //取消保存密码的提示框
        browser.getSettings().setSavePassword(false);
        //安全考虑此处屏蔽 security problem
        if (Build.VERSION.SDK_INT <= 16) {
            browser.removeJavascriptInterface("searchBoxJavaBridge_");
            browser.removeJavascriptInterface("accessibility");
            browser.removeJavascriptInterface("accessibilityTraversal");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            // Lets the WebView keep cookies from third-party domains. The API exists only from
            // Lollipop onward.
            cookieManager.setAcceptThirdPartyCookies(browser, true);
        }
    }

    @Override
    public void onRemove() {
        // Defaults to 0, so cleanup runs only when the setting is explicitly 10000.
        final int clearCache = MiddlewareProxy.getFunctionManager().getValue("browser_notitle_clear_cache", 0);
        if (clearCache == 10000) {
            // A separate Browser sends any logout request. It outlives this call and is destroyed
            // by the delayed task.
            final Browser newBrowser = new Browser(getContext());
            if (browser == null) {
                needClearCache = false;
            } else {
                if (browser.getCustomerUrl().contains("bank-one.example")) {
                    newBrowser.loadCustomerUrl("https://bank-one.example:38021/portal/api/security/logout");
                }
                if (browser.getCustomerUrl().contains("bank-two.example")) {
                    newBrowser.loadCustomerUrl("https://bank-two.example/portal/api/security/logout");
                }
                // For example, a URL containing "broker.example" loads no logout and keeps the
                // cookies. Any URL not matching the three hosts clears them.
                if (browser.getCustomerUrl().contains("broker.example")
                        || browser.getCustomerUrl().contains("bank-two.example")
                        || browser.getCustomerUrl().contains("bank-one.example")) {
                    needClearCache = false;
                } else {
                    needClearCache = true;
                }
            }
            // After 1500 ms, cookies and cache are cleared only if needClearCache is still true,
            // and newBrowser is destroyed either way.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (needClearCache) {
                        clearCookiesAndCache();
                    }
                    newBrowser.destroy();
                }
            }, 1500);
        }
        // Runs immediately, before the delayed cleanup.
        super.onRemove();
    }

    public class MobileJsInterface {
        @JavascriptInterface
        public void goToMain() {
            CommonBrowserLayoutNoTitle.this.post(new Runnable() {
                @Override
                public void run() {
                    //回到首页
                    MiddlewareProxy.executorAction(new UiAction(1));

                }
            });
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setVisible(false);
        return titleStruct;
    }

    /**
     * CookieManager is a process-wide singleton, so this removes every WebView cookie in the app,
     * not just this page's. clearCache(true) also deletes cached files on disk.
     */
    private void clearCookiesAndCache() {
        CookieSyncManager.createInstance(getContext());
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        if (browser != null) {
            browser.clearCache(true);
        }
    }

    private boolean isLoggedIn() {
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        // Temporary users count as not logged in.
        return userInfo != null && !userInfo.isTempUser();
    }
}
