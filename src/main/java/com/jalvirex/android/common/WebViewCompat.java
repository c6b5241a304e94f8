/*
 * Detects at runtime whether MyWebView extends the platform android.webkit.WebView or the
 * com.tencent.smtt WebView, and routes client setup, content debugging and cookie reads to the
 * matching API. setWebViewClient checks the com.tencent.smtt type first, while the other helpers
 * check the platform type first. If MyWebView extends neither, no client is set, debugging is left
 * untouched and getWebViewCookie returns null.
 */
package com.jalvirex.android.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.android.thinkive.framework.view.MyWebView;
import com.jalvirex.android.ui.OpenWebViewClient;

public class WebViewCompat {

    /**
     * 判断是否是系统webview
     */
    public static boolean isSystemWebView() {
        Class<WebView> systemWebView = WebView.class;
        Class<MyWebView> myWebView = MyWebView.class;

        return systemWebView.isAssignableFrom(myWebView);
    }

    /**
     * 判断是否是腾讯x5内核的webview
     */
    public static boolean isTencentX5WebView() {
        try {
            // Looked up by name; if the class is absent, the exception is caught and false is
            // returned.
            Class<?> x5WebView = Class.forName("com.tencent.smtt.sdk.WebView");
            Class<MyWebView> myWebView = MyWebView.class;
            return x5WebView.isAssignableFrom(myWebView);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置webviewclient
     */
    public static void setWebViewClient(Object mWebView, Activity host) {
        // mWebView is cast without a check, so it must really be a MyWebView of the detected type.
        if (isTencentX5WebView()) {
            ((com.tencent.smtt.sdk.WebView) mWebView).setWebViewClient(new OpenWebViewClientX5(host, (MyWebView) mWebView));
        } else if (isSystemWebView()) {
            ((WebView) mWebView).setWebViewClient(new OpenWebViewClient(host, (WebView) mWebView));
        }
    }

    /**
     * 开启一些web调试模式
     */
    public static void setWebContentsDebuggingEnabled(boolean isDebug) {
        if (isSystemWebView()) {
            // The platform method exists only from API 19, so lower levels skip it.
            if (Build.VERSION.SDK_INT >= 19) {
                WebView.setWebContentsDebuggingEnabled(isDebug);
            }
        } else if (isTencentX5WebView()) {
            com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled(isDebug);
        }
    }

    /**
     * 获取会话cookie
     */
    public static String getWebViewCookie(String url, Context context) {
        String cookie = null;
        if (isSystemWebView()) {
            // Pending cookies are synced before reading, so the value returned for url includes
            // recent changes.
            CookieSyncManager.createInstance(context).sync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookie = cookieManager.getCookie(url);
        } else if (isTencentX5WebView()) {
            com.tencent.smtt.sdk.CookieSyncManager.createInstance(context).sync();
            com.tencent.smtt.sdk.CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
            cookie = cookieManager.getCookie(url);
        }
        return cookie;
    }
}
