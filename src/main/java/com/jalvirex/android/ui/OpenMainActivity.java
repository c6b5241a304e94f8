package com.jalvirex.android.ui;

import android.os.Bundle;

import com.android.thinkive.framework.activity.BaseWebActivity;
import com.android.thinkive.framework.view.MyWebView;
import com.jalvirex.android.common.WebViewCompat;
import com.jalvirex.android.message.handler.Message50101;
import com.jalvirex.android.message.handler.Message50114;
import com.jalvirex.android.message.handler.Message50115;
import com.jalvirex.android.message.handler.Message50501;
import com.jalvirex.android.message.handler.Message60003;

/**
 * The account-opening module's main H5 page (opened by IfaasPluginManager.call with "url"); its
 * WebView carries the module's H5 message handlers.
 */
public class OpenMainActivity extends BaseWebActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        MyWebView webView = getWebView();
        webView.addMessageHandler(50101, new Message50101(webView));
        webView.addMessageHandler(50114, new Message50114(webView));
        webView.addMessageHandler(50115, new Message50115());
        webView.addMessageHandler(50501, new Message50501());
        webView.addMessageHandler(60003, new Message60003());
        WebViewCompat.setWebViewClient(webView, this);
        loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public String returnWebViewName()
    {
        return "OpenMainActivity";
    }
}
