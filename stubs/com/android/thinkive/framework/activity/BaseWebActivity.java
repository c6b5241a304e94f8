// Stand-in for the hybrid SDK's BaseWebActivity: an Activity holding one MyWebView under an
// optional title bar; messages to H5 go to the page's callMessage(json).
package com.android.thinkive.framework.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.android.thinkive.framework.WebViewManager;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.view.MyWebView;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseWebActivity extends Activity
{
    private MyWebView mWebView;
    private LinearLayout mRoot;
    private boolean mDisableCache;

    public void setDisableWebViewCache(boolean disable)
    {
        mDisableCache = disable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mWebView = new MyWebView(this);
        if (mDisableCache)
        {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        mRoot = new LinearLayout(this);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(mRoot);
    }

    @Override
    protected void onDestroy()
    {
        WebViewManager.getInstance().releaseWebView(mWebView);
        super.onDestroy();
    }

    public MyWebView getWebView()
    {
        return mWebView;
    }

    public void loadUrl(String url)
    {
        mWebView.loadUrl(url);
    }

    public void setTitleBar(View titleBar)
    {
        mRoot.addView(titleBar, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void sendMessageToH5(AppMessage message)
    {
        try
        {
            JSONObject json = new JSONObject(message.getContent().toString());
            json.put("funcNo", String.valueOf(message.getMsgId()));
            mWebView.loadUrl("javascript:callMessage(" + json + ")");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public abstract String returnWebViewName();
}
