// Stand-in for the hybrid SDK's MessageManager: hands a message to the handler registered for its
// funcNo (first on the sending WebView, then SDK-wide), else to the module bus (MessageService).
package com.android.thinkive.framework.message;

import android.content.Context;
import android.util.SparseArray;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.view.MyWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageManager
{
    private static MessageManager sInstance;

    private final SparseArray<IMessageHandler> mHandlers = new SparseArray<>();

    private Context mContext;

    public static synchronized MessageManager getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new MessageManager();
        }
        return sInstance;
    }

    public static MessageManager getInstance(Context context)
    {
        MessageManager manager = getInstance();
        manager.mContext = context.getApplicationContext();
        return manager;
    }

    public void registerHandler(int msgId, IMessageHandler handler)
    {
        mHandlers.put(msgId, handler);
    }

    public String sendMessage(AppMessage message)
    {
        MyWebView webView = message.getWebView();
        IMessageHandler handler = webView == null ? null : webView.getMessageHandler(message.getMsgId());
        Context context = webView == null ? mContext : webView.getContext();
        if (handler == null)
        {
            handler = mHandlers.get(message.getMsgId());
        }
        if (handler == null)
        {
            return MessageService.getInstance().handlerMessage(message);
        }
        return handler.handlerMessage(context != null ? context : JalvirexInitializer.getInstance().getContext(), message);
    }

    public String buildMessageReturn(int errorNo, String errorInfo, JSONArray results)
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("error_no", errorNo);
            json.put("error_info", errorInfo == null ? "" : errorInfo);
            json.put("results", results == null ? new JSONArray() : results);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return json.toString();
    }
}
