/*
 * Handles the open-H5-page message: it reads moduleName, url, statusColor and title from the
 * content and rejects the call when moduleName or url is empty. Otherwise it posts a Runnable to
 * the framework handler that starts WebViewActivity with url, title and statusColor extras.
 * Success code 1 is returned before the activity actually starts.
 */
package com.jalvirex.android.message.handler;

import android.content.Context;
import android.content.Intent;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.android.ui.OpenMainActivity;
import com.jalvirex.android.ui.WebViewActivity;

import org.json.JSONObject;

/**
 * 打开h5页面
 */
public class Message50115  implements IMessageHandler {

    public OpenMainActivity mMainActivity;

    @Override
    public String handlerMessage(Context context, AppMessage message) {
    	// The context must be an OpenMainActivity, or the cast throws; it is kept in a field so
    	// the posted Runnable can reach it.
    	mMainActivity = (OpenMainActivity)context;

        JSONObject jo = message.getContent();
        String moduleName = jo.optString("moduleName");
        final String url = jo.optString("url");
        final String statusColor = jo.optString("statusColor");
        final String title = jo.optString("title");

        // optString gives an empty string for absent keys, so missing and empty values both return
        // -5011501; moduleName is only checked, never used.
        if (moduleName.isEmpty() || url.isEmpty()) {
            return MessageManager.getInstance(context).buildMessageReturn(
                    -5011501, "链接地址不能为空", null);
        }

        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
            	Intent intent = new Intent(mMainActivity, WebViewActivity.class);
            	intent.putExtra("url", url);
            	intent.putExtra("title", title);
            	intent.putExtra("statusColor", statusColor);
            	mMainActivity.startActivity(intent);
			}
        });

        return MessageManager.getInstance(context).buildMessageReturn(
                1, null, null);
    }
}
