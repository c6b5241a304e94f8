// Stand-in for the hybrid SDK's AppMessage: one message between H5, modules and handlers.
package com.android.thinkive.framework.message;

import com.android.thinkive.framework.view.MyWebView;

import org.json.JSONObject;

public class AppMessage
{
    private final int mMsgId;
    private final JSONObject mContent;
    private final String mTargetModule;
    private String mSourceModule;
    private MyWebView mWebView;

    public AppMessage(int msgId, JSONObject content)
    {
        this(null, msgId, content);
    }

    public AppMessage(String targetModule, int msgId, JSONObject content)
    {
        mTargetModule = targetModule;
        mMsgId = msgId;
        mContent = content == null ? new JSONObject() : content;
    }

    public int getMsgId()
    {
        return mMsgId;
    }

    public JSONObject getContent()
    {
        return mContent;
    }

    public String getTargetModule()
    {
        return mTargetModule;
    }

    public String getSourceModule()
    {
        return mSourceModule;
    }

    public void setSourceModule(String sourceModule)
    {
        mSourceModule = sourceModule;
    }

    public MyWebView getWebView()
    {
        return mWebView;
    }

    public void setWebView(MyWebView webView)
    {
        mWebView = webView;
    }
}
