/*
 * Handles a message that opens an activity to show a URL. It reads moduleName, url and title from
 * the message content and rejects the message when moduleName or url is empty. Otherwise it posts
 * the activity launch to the framework's handler and returns code 1 at once.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;
import android.content.Intent;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.activity.JalvirexWebActivity;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;

import org.json.JSONObject;

/**
 * 打开新Activity消息处理器
 *
 */

public class Message50115 implements IMessageHandler {

    /**
     * Activity class to launch; when it is null, JalvirexWebActivity is used instead.
     */
    public Class<JalvirexWebActivity> tagActivityClass;

    public Message50115() {

    }

    public Message50115(Class<JalvirexWebActivity> tagActivityClass) {
        this.tagActivityClass = tagActivityClass;
    }

    private Class<?> getTagActivity() {
        // Falls back to JalvirexWebActivity when the no-argument constructor was used or null was
        // passed.
        return this.tagActivityClass == null ? JalvirexWebActivity.class : this.tagActivityClass;
    }

    @Override
    public String handlerMessage(final Context context, AppMessage msg) {
        JSONObject jsonObject = msg.getContent();
        // 获得url
        final String moduleName = jsonObject.optString("moduleName");
        final String url = jsonObject.optString("url");
        final String title = jsonObject.optString("title");

        // optString yields an empty string for a missing key, so an absent key fails this check
        // too. moduleName is only checked here; it is never passed to the intent.
        if (moduleName.isEmpty() || url.isEmpty()) {
            return MessageManager.getInstance(context).buildMessageReturn(-5011501, "链接地址不能为空", null);
        }
        // 发送Handler表明是要打开新界面
        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, getTagActivity());
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                // Required because the given context may not be an Activity, and starting an
                // activity from such a context needs a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }
}
