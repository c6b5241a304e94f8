/*
 * Vibrates the device for 500 milliseconds through the system vibrator service, then returns code
 * 1.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;
import android.os.Vibrator;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;

/**
 * 震动消息处理器
 *
 */

public class Message50116 implements IMessageHandler {

    @Override
    public String handlerMessage(final Context context, AppMessage msg) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(500);
        return MessageManager.getInstance().buildMessageReturn(1, null, null);
    }
}
