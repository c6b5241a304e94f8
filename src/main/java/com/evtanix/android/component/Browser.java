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

    private String customerUrl;
    private BackStackClearListener backStackClearListener;
    private boolean goBackEnable = true;
    private boolean loadThemeJs;

    public Browser(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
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
