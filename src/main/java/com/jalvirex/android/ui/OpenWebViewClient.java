/*
 * Drives a WebView's page loading with a main-thread timeout and a fallback to local error pages.
 * onPageStarted schedules a WHAT_TIMEOUT message on mHandler, and onPageFinished cancels it and
 * schedules LOAD_FLAG one second later, so the listener hears of a finished page only after that
 * delay. If the timeout fires first, loading stops and onReceivedError swaps in a local error
 * page. shouldOverrideUrlLoading handles tel links and the two control markers that the error
 * pages navigate to.
 */
package com.jalvirex.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.thinkive.framework.WebViewManager;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.NetWorkUtil;

public class OpenWebViewClient extends WebViewClient {

    public static final String WEB_REFRESH_ACTION = "open.web.refresh";

    public WebView webView;
    public Context mContext;

    // 超时链接时间
    public int timeOut = 30 * 1000;
    public static final int DEFAULT_TIMEOUT = 30 * 1000;
    public static final int WHAT_TIMEOUT = 100;
    public static final int LOAD_FLAG = 101;

    public WebStateListener listener;
    // 监听页面加载状态
    public interface WebStateListener {

        void onWebPageStarted(WebView webView, String url, Bitmap bitmap);

        void onWebPageFinished(WebView webView, String url);

        void onWebPageTimeout(WebView webView, String url);

    }

    /**
     * Bound to the main looper, so the listener callbacks and WebView calls in handleMessage run
     * on the UI thread whichever thread posts the message.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_FLAG:
                    if(listener != null)
                        listener.onWebPageFinished(webView, (String) msg.obj);
                    break;
                case WHAT_TIMEOUT:
                    webView.stopLoading();
                    // A timeout is reported as ERROR_TIMEOUT, so the no-network page is shown.
                    onReceivedError(webView, ERROR_TIMEOUT, null, (String) msg.obj);
                    if(listener != null)
                        listener.onWebPageTimeout(webView,(String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Each call posts its own message and nothing removes earlier LOAD_FLAG messages, so two
     * finishes within a second reach the listener twice.
     */
    private void sendLoadDelayMessage(String url) {

        Message message = mHandler.obtainMessage(LOAD_FLAG);
        message.obj = url;
        mHandler.sendMessageDelayed(message ,1000);
    }

    public OpenWebViewClient(Context context, WebView webView) {
        super();
        this.mContext = context;
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d("onPageFinished == "+url);
        super.onPageFinished(view, url);
        // Cancelling the pending timeout here keeps a page that finished in time from later being
        // stopped and replaced by the no-network page.
        mHandler.removeMessages(WHAT_TIMEOUT);
        sendLoadDelayMessage(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d("onPageStarted == "+url);
        super.onPageStarted(view, url, favicon);
        if(listener != null)
            listener.onWebPageStarted(view, url, favicon);
        Message message = mHandler.obtainMessage(WHAT_TIMEOUT);
        message.obj = url;
        // The delay is read when the page starts, so setTimeOut only affects later loads. With the
        // default 30000, a page still unfinished 30 s after starting times out.
        mHandler.sendMessageDelayed(message,timeOut);
    }

    /**
     * Adds no interception, so every request gets the default handling.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        String errorMsg = "web页面异常了：";

        switch (errorCode) {
            case ERROR_CONNECT:
                // 连接服务器失败
                errorMsg += "Failed to connect to the server";
                break;
            case ERROR_FILE_NOT_FOUND:
                // 文件不存在
                errorMsg += "File not found";
                break;
            case ERROR_IO:
                // 服务器或代理IO操作失败
                errorMsg += "Failed to read or write to the server";
                break;
            case ERROR_TIMEOUT:
                // 连接超时
                errorMsg += "Connection timed out";
                break;
            case ERROR_UNKNOWN:
                // 未知错误
                errorMsg += "Generic error";
                break;
            case ERROR_HOST_LOOKUP:
                // 域名无法解析，检查是否连接服务器
                errorMsg += "Server or proxy hostname lookup failed";
                break;
        }
        // Codes not listed above leave errorMsg as just the prefix.
        Log.e(errorMsg);

        try {
            // Only a connected device with a non-timeout error gets the 404 page. A timeout, even
            // while online, or a lack of connection gets the no-network page.
            if (NetWorkUtil.isNetworkConnected(mContext) && errorCode != ERROR_TIMEOUT) {
                view.loadUrl("file:///android_asset/1.2.3/errorview/404.html");
            } else {
                // 没网络了
                view.loadUrl("file:///android_asset/1.2.3/errorview/nowifi.html");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The parent's handling runs after the replacement page has been requested.
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书校验失败时不继续加载
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The checks run in order, and returning true keeps the WebView from loading the URL
        // itself. tel: links are handed to whatever app handles ACTION_VIEW.
        if (url.startsWith(WebView.SCHEME_TEL)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mContext.startActivity(intent);
            return true;
        }
        // The cast requires mContext to be an Activity, and any other Context throws
        // ClassCastException here.
        if(url.contains("tk_web_error_back")){
            // 关闭页面
            WebViewManager.getInstance().release();
            ((Activity) mContext).finish();
            return true;
        }
        if(url.contains("tk_web_error_reload")){
            Intent intent = new Intent();
            // This class only broadcasts WEB_REFRESH_ACTION, and whoever receives it is left to do
            // the reload.
            intent.setAction(WEB_REFRESH_ACTION);
            mContext.sendBroadcast(intent);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Takes milliseconds, as passed to sendMessageDelayed.
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setListener(WebStateListener listener) {
        this.listener = listener;
    }

}
