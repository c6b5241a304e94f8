package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web view: loads the customer's page in place and tells its host when going back
 * finds no earlier page.
 */
public class Browser extends WebView
{
    public interface BackStackClearListener
    {
        void onBackStackClear();
    }

    /** Told the title of each page the browser loads. */
    public interface OnReceiveWebPageTitleListener
    {
        void onReceiveWebPageTitle(String title);
    }

    private String customerUrl;
    private OnReceiveWebPageTitleListener titleListener;
    private unnamed.ComponentCallback refreshTitleBarListener;
    private BackStackClearListener backStackClearListener;
    private boolean goBackEnable = true;
    private boolean loadThemeJs;

    public Browser(Context context)
    {
        this(context, null);
    }

    public Browser(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new android.webkit.WebChromeClient()
        {
            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                if (titleListener != null)
                {
                    titleListener.onReceiveWebPageTitle(title);
                }
                if (refreshTitleBarListener != null)
                {
                    refreshTitleBarListener.refreshTitleBar();
                }
            }
        });
    }

    public void setOnReceiveWebPageTitleListener(OnReceiveWebPageTitleListener listener)
    {
        titleListener = listener;
    }

    /** Told to refresh the title bar when a page's title came. */
    public void setRefreshTitleBarListener(unnamed.ComponentCallback listener)
    {
        refreshTitleBarListener = listener;
    }

    /** Loads the customer's page and keeps its URL; a null or empty URL loads nothing. */
    public void loadCustomerUrl(String url)
    {
        if (url == null || url.length() == 0)
        {
            return;
        }
        customerUrl = url;
        loadUrl(url);
    }

    public String getCustomerUrl()
    {
        return customerUrl;
    }

    public void setBackStackClearListener(BackStackClearListener listener)
    {
        backStackClearListener = listener;
    }

    public void setGoBackEnable(boolean enable)
    {
        goBackEnable = enable;
    }

    public void setLoadThemeJs(boolean load)
    {
        loadThemeJs = load;
    }

    @Override
    public void goBack()
    {
        if (goBackEnable && canGoBack())
        {
            super.goBack();
        }
        else if (backStackClearListener != null)
        {
            backStackClearListener.onBackStackClear();
        }
    }
}
