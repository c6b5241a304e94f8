// Stand-in for the hybrid SDK's WebViewManager: keeps the SDK's WebViews and releases them.
package com.android.thinkive.framework;

import android.view.ViewGroup;

import com.android.thinkive.framework.view.MyWebView;

import java.util.ArrayList;

public class WebViewManager
{
    private static WebViewManager sInstance;

    private final ArrayList<MyWebView> mWebViews = new ArrayList<>();

    public static synchronized WebViewManager getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new WebViewManager();
        }
        return sInstance;
    }

    public synchronized void add(MyWebView webView)
    {
        mWebViews.add(webView);
    }

    public synchronized void releaseWebView(MyWebView webView)
    {
        if (mWebViews.remove(webView))
        {
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup)
            {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    public synchronized void release()
    {
        for (MyWebView webView : new ArrayList<>(mWebViews))
        {
            releaseWebView(webView);
        }
    }
}
