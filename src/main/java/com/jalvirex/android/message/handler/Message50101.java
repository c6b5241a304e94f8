/*
 * Handles the exit-SDK message: releases the WebView given at construction, passes the message
 * content to the plugin callback's onExitSdk when one is registered, finishes the calling activity
 * and returns success code 1. The context is cast to Activity, so it must be one.
 */
package com.jalvirex.android.message.handler;

import android.app.Activity;
import android.content.Context;

import com.android.thinkive.framework.WebViewManager;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.view.MyWebView;
import com.jalvirex.mobile.account.base.IfaasPluginManager;

import org.json.JSONObject;

/**
 * 退出sdk
 */
public class Message50101 implements IMessageHandler {

    public MyWebView webView;

    public Message50101(MyWebView webView) {
        this.webView = webView;
    }

    @Override
    public String handlerMessage(Context context, AppMessage message) {
        JSONObject jsonObject = message.getContent();

        // A null webView only skips the release; the exit steps still run.
        if(null != webView){
            WebViewManager.getInstance().releaseWebView(webView);
        }


        if (IfaasPluginManager.getIntanse().getPluginCallback() != null) {
            IfaasPluginManager.getIntanse().getPluginCallback().onExitSdk(jsonObject);
        }
        Activity activity=(Activity)context;
        activity.finish();


        return MessageManager.getInstance(context).buildMessageReturn(
                1, null, null);
    }
}
