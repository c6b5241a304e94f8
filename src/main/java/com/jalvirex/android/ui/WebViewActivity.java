/*
 * Web screen that registers itself as a web module named "open" and, when created, loads the URL
 * passed in the intent's "url" extra.
 */
package com.jalvirex.android.ui;

import android.os.Bundle;

import com.android.thinkive.framework.activity.BaseWebActivity;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.module.IWebModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;

public class WebViewActivity extends BaseWebActivity implements IWebModule{

    public String mUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration happens before the page load begins.
        ModuleManager.getInstance().registerModule(this);
        mUrl = getIntent().getStringExtra("url");

        loadUrl(mUrl);
    }

    @Override
    public String returnWebViewName() {
        return "open";
    }

    /**
     * Module and app messages are accepted but ignored, and onMessageReceive always returns null.
     */
    @Override
    public void onModuleMessage(ModuleMessage msg){

    }

    @Override
    public void sendMessageByWebModule(AppMessage appMessage){

    }

    @Override
    public String onMessageReceive(AppMessage appMessage) {
        return null;
    }
}
