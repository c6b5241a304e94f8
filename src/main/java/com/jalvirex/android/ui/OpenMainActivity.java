/*
 * Shows the H5 page at the "url" extra in a WebView that answers the listed function numbers
 * through their handlers, and joins the framework's module registry while it lives. Messages sent
 * to it as a module are passed to the page on the main thread. It leaves the registry when
 * destroyed.
 */
package com.jalvirex.android.ui;

import android.os.Bundle;

import com.android.thinkive.framework.activity.BaseWebActivity;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.module.IWebModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.thinkive.framework.view.MyWebView;
import com.jalvirex.android.common.WebViewCompat;
import com.jalvirex.android.message.handler.Message50101;
import com.jalvirex.android.message.handler.Message50114;
import com.jalvirex.android.message.handler.Message50115;
import com.jalvirex.android.message.handler.Message50501;
import com.jalvirex.android.message.handler.Message60003;
import com.jalvirex.android.message.handler.Message60040;
import com.jalvirex.android.message.handler.Message60041;

/**
 * The account-opening module's main H5 page (opened by IfaasPluginManager.call with "url"); its
 * WebView carries the module's H5 message handlers. It is a module on the message bus under its
 * name, and hands the messages it gets (the activities' results, 60050, 60051) to its page.
 */
public class OpenMainActivity extends BaseWebActivity implements IWebModule
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        MyWebView webView = getWebView();
        // The handlers are registered before loadUrl, so calls the page makes as soon as it loads
        // already find them.
        webView.addMessageHandler(50101, new Message50101(webView));
        webView.addMessageHandler(50114, new Message50114(webView));
        webView.addMessageHandler(50115, new Message50115());
        webView.addMessageHandler(50501, new Message50501());
        webView.addMessageHandler(60003, new Message60003());
        webView.addMessageHandler(60040, new Message60040());
        webView.addMessageHandler(60041, new Message60041());
        WebViewCompat.setWebViewClient(webView, this);
        ModuleManager.getInstance().registerModule(this);
        loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onDestroy()
    {
        // Unregisters only when the module found under this name is this very instance, so an
        // older page closing does not remove a newer one that holds the same name.
        if (ModuleManager.getInstance().getModule(returnWebViewName()) == this)
        {
            ModuleManager.getInstance().unRegisterModule(returnWebViewName());
        }
        super.onDestroy();
    }

    @Override
    public String returnWebViewName()
    {
        // The name is fixed, so every instance answers to the same module name; this is why
        // onDestroy checks identity.
        return "OpenMainActivity";
    }

    @Override
    public String onMessageReceive(final AppMessage appMessage)
    {
        // Returns null after forwarding; the answer to the page goes through sendMessageToH5, not
        // through the return value.
        sendMessageByWebModule(appMessage);
        return null;
    }

    @Override
    public void sendMessageByWebModule(final AppMessage appMessage)
    {
        // Messages may arrive on any thread. Posting makes the call to the page run on the UI
        // thread, where the WebView lives.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                sendMessageToH5(appMessage);
            }
        });
    }

    @Override
    public void onModuleMessage(ModuleMessage message)
    {
    }
}
