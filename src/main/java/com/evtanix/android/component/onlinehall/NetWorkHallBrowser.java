package com.evtanix.android.component.onlinehall;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.view.TitleBar;
import com.evtanix.plat.android.R;

/**
 * The web view of the online hall and mall: tells its page when a page finished or failed to
 * load, goes back in its history on the title bar's back, and offers a close button for the
 * title bar while it has history.
 */
public class NetWorkHallBrowser extends Browser implements TitleBar.OnBackActionOnTopListener
{
    public interface OnPageLoadListener
    {
        void onPageLoadFail();
    }

    public interface BrowserLoadListener
    {
        void onLoadFinished(String url, String currentTitle);
    }

    public boolean hideTitleBar;
    private OnPageLoadListener failListener;
    private BrowserLoadListener loadListener;
    private boolean needReload;
    private View closeView;

    public NetWorkHallBrowser(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                if (loadListener != null)
                {
                    loadListener.onLoadFinished(url, view.getTitle());
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                if (request.isForMainFrame() && failListener != null)
                {
                    failListener.onPageLoadFail();
                }
            }
        });
    }

    public void setOnFailedToLoadUrlListener(OnPageLoadListener listener)
    {
        failListener = listener;
    }

    public void setOnBrowserLoadFinished(BrowserLoadListener listener)
    {
        loadListener = listener;
    }

    public void removeRefreshTitleBarListener()
    {
        setRefreshTitleBarListener(null);
    }

    /** Whether the page asked to be loaded again (after a login in it). */
    public boolean isNeedReloadUrl()
    {
        return needReload;
    }

    public void setIsNeedReload(boolean needReload)
    {
        this.needReload = needReload;
    }

    /** The title bar's close button: it leaves the web page's history for the page before. */
    public View getTitleBarLeft()
    {
        if (closeView == null)
        {
            TextView close = new TextView(getContext());
            close.setText(R.string.network_hall_close);
            close.setVisibility(canGoBack() ? VISIBLE : GONE);
            closeView = close;
        }
        return closeView;
    }

    /** Shows the close button while the web page has history. */
    public void showOrHideCloseOnTitleBar(View close)
    {
        if (close != null)
        {
            close.setVisibility(canGoBack() ? VISIBLE : GONE);
        }
    }

    /** Back in the web page's history first; true while there was history. */
    @Override
    public boolean onBackAction()
    {
        if (canGoBack())
        {
            goBack();
            return true;
        }
        return false;
    }
}
