package com.jalvirex.android.message.handler;

import android.content.Context;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.jalvirex.mobile.video.activities.ApplyWitnessActivity;

/**
 * 视频见证 (function number chosen here): opens ApplyWitnessActivity, which queues for a witness
 * seat at the page's url; its end is answered to the page as 60051.
 */
public class Message60041 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage message) {
        return Message60040.start(context, message, ApplyWitnessActivity.class);
    }
}
