/*
 * Handles the log-collection message by writing the content string to the debug log and returning
 * 1, or returning -505011 when content is absent or empty.
 */
package com.jalvirex.android.message.handler;

import android.content.Context;
import android.text.TextUtils;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.util.Log;

import org.json.JSONObject;

/**
 * 日志收集
 */
public class Message50501 implements IMessageHandler {
    @Override
    public String handlerMessage(Context context, AppMessage message) {
        JSONObject jsonObject = message.getContent();
        String content = jsonObject.optString("content");

        // optString yields an empty string for a missing key, so both cases end here.
        if (TextUtils.isEmpty(content)) {
            return MessageManager.getInstance(context).buildMessageReturn(
                    -505011, "content不能为空", null);
        }
        Log.d(content);

        return MessageManager.getInstance(context).buildMessageReturn(
                1, null, null);
    }
}
