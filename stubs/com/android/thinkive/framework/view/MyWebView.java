// Stand-in for the hybrid SDK's MyWebView (an X5 WebView): H5 calls window.external.callMessage(json),
// which goes to the handler this WebView holds for the funcNo, or on through MessageManager.
package com.android.thinkive.framework.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.webkit.JavascriptInterface;

import com.android.thinkive.framework.WebViewManager;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWebView extends WebView
{
    private final SparseArray<IMessageHandler> mHandlers = new SparseArray<>();

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public MyWebView(Context context)
    {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "external");
        WebViewManager.getInstance().add(this);
    }

    public boolean isLoadComplete()
    {
        return getProgress() >= 100;
    }

    public void addMessageHandler(int msgId, IMessageHandler handler)
    {
        mHandlers.put(msgId, handler);
    }

    public IMessageHandler getMessageHandler(int msgId)
    {
        return mHandlers.get(msgId);
    }

    @JavascriptInterface
    public String callMessage(String json)
    {
        try
        {
            JSONObject content = new JSONObject(json);
            AppMessage message = new AppMessage(content.optInt("funcNo"), content);
            message.setWebView(this);
            return MessageManager.getInstance(getContext()).sendMessage(message);
        }
        catch (JSONException e)
        {
            return MessageManager.getInstance().buildMessageReturn(-1, e.getMessage(), null);
        }
    }
}
