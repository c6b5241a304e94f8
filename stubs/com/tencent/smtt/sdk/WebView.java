// Stand-in for the Tencent X5 WebView (com.tencent.smtt.sdk.WebView): hands on to android.webkit.WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;

/**
 * Unlike the X5 WebView, which is a FrameLayout holding its own engine view, this extends
 * android.webkit.WebView itself.
 */
public class WebView extends android.webkit.WebView
{
    public WebView(Context context)
    {
        super(context);
    }

    public void setWebViewClient(final WebViewClient client)
    {
        super.setWebViewClient(new android.webkit.WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url)
            {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon)
            {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url)
            {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl)
            {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler, SslError error)
            {
                // The X5 error handed on is empty, so nothing of Android's SslError reaches the
                // client.
                client.onReceivedSslError(WebView.this, new com.tencent.smtt.export.external.interfaces.SslErrorHandler()
                {
                    @Override
                    public void proceed()
                    {
                        handler.proceed();
                    }

                    @Override
                    public void cancel()
                    {
                        handler.cancel();
                    }
                }, new com.tencent.smtt.export.external.interfaces.SslError()
                {
                });
            }
        });
    }
}
