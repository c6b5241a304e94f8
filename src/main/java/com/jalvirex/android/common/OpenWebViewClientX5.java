/*
 * A WebViewClient for the com.tencent.smtt WebView that turns page loads into three listener
 * events: started, finished and timed out. onPageStarted arms a delayed timeout on a main-looper
 * Handler, and onPageFinished cancels it. After a normal load, LOAD_FLAG messages poll
 * MyWebView.isLoadComplete until it reports true or three seconds pass. onReceivedError clears the
 * shared isLoadingCorrect flag and loads a local error page, whose finish is reported at once.
 * Special URLs from those pages trigger going back or a refresh broadcast.
 */
package com.jalvirex.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.thinkive.framework.WebViewManager;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.NetWorkUtil;
import com.android.thinkive.framework.util.logger.Logger;
import com.android.thinkive.framework.view.MyWebView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class OpenWebViewClientX5 extends WebViewClient {
    /** H5活动刷新广播 **/
    public  static final String WEB_REFRESH_ACTION = "open.web.refresh";

    /**
     * Used to start intents and send broadcasts; the back path casts it to Activity.
     */
    public Context mContext;
    public MyWebView webView;
    public OpenWebViewClientX5(Context context, MyWebView webView){
        this.mContext = context;
        this.webView = webView;
    }

    /**
     * WHAT_TIMEOUT and LOAD_FLAG are the Handler message codes; DEFAULT_TIMEOUT is 30 000 ms.
     */
    public static final int WHAT_TIMEOUT = 100;
    public static final int LOAD_FLAG = 101;
    public static final int DEFAULT_TIMEOUT = 30 * 1000;

    /**
     * Time of the last onPageFinished; the LOAD_FLAG poll measures its three-second cap from here.
     */
    public long currentTime;
    public WebStateListener listener;
    public int timeOut = DEFAULT_TIMEOUT;
    /**
     * Stays true while the current load has not failed. onReceivedError sets it to false, and
     * onPageStarted sets it back to true for any URL outside the errorview asset folder.
     */
    public boolean isLoadingCorrect = true;

    /**
     * Bound to the main looper, so listener callbacks and WebView calls run on the UI thread
     * whichever thread posts.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_TIMEOUT:
                    webView.stopLoading();
                    // -8 lands in the ERROR_TIMEOUT case of onReceivedError, so a timeout always
                    // shows nowifi.html before the listener hears of it.
                    onReceivedError(webView, -8, null, (String) msg.obj);
                    if (listener != null) {
                        listener.onWebPageTimeout(webView, (String) msg.obj);
                    }
                    break;
                case LOAD_FLAG:
                    if (webView.isLoadComplete()) {
                        if (listener != null) {
                            listener.onWebPageFinished(webView, (String) msg.obj);
                        }
                    } else {
                        // Example: a page finishes at t=0 while isLoadComplete stays false; polls
                        // before 3000 ms re-queue, and the first one after 3000 ms reports
                        // finished anyway.
                        if (System.currentTimeMillis() - currentTime > 3 * 1000) {
                            if (listener != null) {
                                listener.onWebPageFinished(webView, (String) msg.obj);
                            }
                        } else {
                            // Re-queued with no delay, so polling repeats as fast as the looper
                            // delivers until one of the two exits above is taken.
                            sendLoadMessage((String) msg.obj);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Same as sendLoadMessage except that delivery waits 1000 ms.
     */
    private void sendLoadDelayMessage(String url) {
        Message message = mHandler.obtainMessage(LOAD_FLAG);
        message.obj = url;
        mHandler.sendMessageDelayed(message, 1000);
    }

    public void sendLoadMessage(String url) {
        Message message = mHandler.obtainMessage(LOAD_FLAG);
        message.obj = url;
        mHandler.sendMessage(message);
    }

    public void setListener(WebStateListener listener) {
        this.listener = listener;
    }

    /**
     * Milliseconds; it applies only to timeouts armed by later onPageStarted calls.
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public interface WebStateListener {
        public void onWebPageStarted(WebView view, String url, Bitmap favicon);

        public void onWebPageFinished(WebView view, String url);

        public void onWebPageTimeout(WebView view, String url);
    }

    // 重写 shouldOverrideUrlLoading 这个回调方法
    @Override
    public boolean  shouldOverrideUrlLoading(WebView webView, String url) {
        Log.d("shouldOverrideUrlLoading == " + url);
        // Returning true keeps the WebView from loading the URL; the tel: link goes to whatever
        // app handles ACTION_VIEW.
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mContext.startActivity(intent);
            return true;
        } else if (url.contains("tk_web_error_back")) {// 点击返回
            // mContext is cast to Activity next, so this path needs the client to be built with an
            // Activity.
            WebViewManager.getInstance().release();
            ((Activity) mContext).finish();
            return true;
        } else if (url.contains("tk_web_error_reload")) {// 点击刷新
            // Only the WEB_REFRESH_ACTION broadcast is sent here; nothing is reloaded by this
            // class.
            Intent intent = new Intent();
            intent.setAction(WEB_REFRESH_ACTION);
            mContext.sendBroadcast(intent);
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d("onPageStarted == " + url);
        super.onPageStarted(view, url, favicon);
        // Error pages keep the flag false, so their own finish takes the direct-report branch in
        // onPageFinished.
        if (url == null || !url.startsWith("file:///android_asset/errorview/")) {
            isLoadingCorrect = true;
        }
        if (listener != null) {
            listener.onWebPageStarted(view, url, favicon);
        }
        // Every start arms a timeout, including loads of the error pages themselves.
        Message message = mHandler.obtainMessage(WHAT_TIMEOUT);
        message.obj = url;
        mHandler.sendMessageDelayed(message, timeOut);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d("onPageFinished == " + url);
        super.onPageFinished(view, url);
        // Removes every pending timeout, not only the one for this URL.
        mHandler.removeMessages(WHAT_TIMEOUT);
        currentTime = System.currentTimeMillis();
        // For a normal load, finish is reported through the LOAD_FLAG poll. After an error, the
        // error page's finish is reported straight away, using the webView field rather than the
        // view argument.
        if (isLoadingCorrect) {
            sendLoadMessage(url);
        } else {
            if (listener != null) {
                listener.onWebPageFinished(webView, url);
            }
        }
    }

    // 网络错误时回调：记录错误信息并加载对应的错误页面
    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        String errpMes = "web页面异常了：";
        // Codes not listed leave only the prefix in the message; description is not used.
        switch (errorCode) {
            case WebViewClient.ERROR_CONNECT://-6
                errpMes += "Failed to connect to the server";
                break;
            case WebViewClient.ERROR_FILE_NOT_FOUND://-14 文件未找到
                errpMes += "File not found";
                break;
            case WebViewClient.ERROR_IO://-7
                errpMes += "Failed to read or write to the server";
                break;
            case WebViewClient.ERROR_HOST_LOOKUP://-2
                errpMes += "Server or proxy hostname lookup failed";
                break;
            case WebViewClient.ERROR_TIMEOUT://-8
                errpMes += "Connection timed out";
                break;
            case WebViewClient.ERROR_UNKNOWN://-1
                errpMes += "Generic error";
                break;
        }
        Logger.e(errpMes);
        // Cleared before the error page loads, so that page's onPageStarted keeps the flag false.
        isLoadingCorrect = false;
        try {
            // Example: with no network, or errorCode -8 from the timeout handler, nowifi.html is
            // shown; a -2 lookup failure while connected shows 404.html.
            if (!NetWorkUtil.isNetworkConnected(mContext)
                    || errorCode == ERROR_TIMEOUT) {// 未连接网络/加载超时
                view.loadUrl("file:///android_asset/errorview/nowifi.html");
            } else {// 其他错误
                view.loadUrl("file:///android_asset/errorview/404.html");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // 证书校验失败时中止加载
        sslErrorHandler.cancel();
    }
}
