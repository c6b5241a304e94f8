// Stand-in for the Tencent X5 WebViewClient: the callbacks that com.tencent.smtt.sdk.WebView forwards from android.webkit.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

public class WebViewClient
{
    public static final int ERROR_UNKNOWN = android.webkit.WebViewClient.ERROR_UNKNOWN;
    public static final int ERROR_HOST_LOOKUP = android.webkit.WebViewClient.ERROR_HOST_LOOKUP;
    public static final int ERROR_CONNECT = android.webkit.WebViewClient.ERROR_CONNECT;
    public static final int ERROR_IO = android.webkit.WebViewClient.ERROR_IO;
    public static final int ERROR_TIMEOUT = android.webkit.WebViewClient.ERROR_TIMEOUT;
    public static final int ERROR_FILE_NOT_FOUND = android.webkit.WebViewClient.ERROR_FILE_NOT_FOUND;

    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
    }

    public void onPageFinished(WebView view, String url)
    {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
        handler.cancel();
    }
}
