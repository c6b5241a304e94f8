/*
 * A web page screen that loads the "url" intent extra and also acts as a module, registered under
 * "JalvirexWebActivityDispatcher" from onCreate until finish. If the "title" extra is non-empty it
 * shows a custom title bar with back and close buttons. Back presses go to the page as message
 * 50107 when the web view can go back and has finished loading; otherwise the default back runs.
 * Messages 70008 and 50114 close the screen on the UI thread, and destroying it sends message
 * 50108.
 */
package com.android.thinkive.framework.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.thinkive.framework.R;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.view.MyWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class JalvirexWebActivity extends BaseWebActivity implements IModule {

    /**
     * Read from the "url" extra in onCreate; when empty the activity finishes without loading
     * anything.
     */
    public String url;

    /**
     * Read from the "title" extra; only a non-empty value makes showTitle build the custom title
     * bar.
     */
    public String title;

    /**
     * 结束web窗口
     */
    @Override
    public void finish() {
        // Uses the same key as the registration in onCreate, so every finish path drops the
        // module, including the early finish when url is empty.
        ModuleManager.getInstance().unRegisterModule(
                "JalvirexWebActivityDispatcher");
        super.finish();
    }

    /**
     * 忽略系统字体大小修改
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A new Configuration reset to defaults is applied to the shared Resources on every call,
        // so the system font scale never reaches the layouts.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * WebView可回退且加载完成时通知H5处理回退，否则执行默认回退
     */
    @Override
    public void onBackPressed() {
        // Four cases: not a MyWebView, no history, or page still loading all fall back to the
        // default back; only a loaded page with history gets message 50107 with an empty JSON
        // body, leaving navigation to the page.
        if (getWebView() != null && getWebView() instanceof MyWebView) {
            MyWebView webview = (MyWebView) getWebView();
            if (!webview.canGoBack()) {
                super.onBackPressed();
            } else {
                if (webview.isLoadComplete()) {
                    JSONObject json = new JSONObject();
                    AppMessage appMessage = new AppMessage(50107, json);
                    sendMessageToH5(appMessage);
                } else {
                    super.onBackPressed();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * onCreate方法，初始化组件
     * 
     * @param savedInstanceState
     *            Bundle对象
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // WebView禁用加载文件缓存
        setDisableWebViewCache(true);

        // The cache flag is set before super.onCreate so it is already in place while the base
        // activity is created.
        super.onCreate(savedInstanceState);

        // Must match the key passed to unRegisterModule in finish.
        ModuleManager.getInstance().registerModule(this,
                "JalvirexWebActivityDispatcher");

        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
        }
        // Runs after url and title are read, because showTitle depends on title.
        showTitle();
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        } else {
            // A missing or empty url closes the screen immediately.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // 发送显示首页导航栏消息
        showMainNavigationBar();

        super.onDestroy();
    }

    /**
     * 模块消息接收方法
     * 
     * @param appMessage
     *            所有模块消息统一格式
     */
    @Override
    public String onMessageReceive(final AppMessage appMessage) {
        // Messages may arrive off the UI thread, so both closing cases post finish through
        // runOnUiThread.
        int msgId = appMessage.getMsgId();
        Log.d("home module message = " + appMessage.getContent());
        switch (msgId) {
            // 关闭当前页面
            case 70008:
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        finish();
                    }
                });
                break;
            // 消息来自当前WebView时关闭页面
            case 50114:
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Only a 50114 message whose web view is this activity's own closes it;
                        // messages from other web views are ignored.
                        if (appMessage.getWebView() != null
                                && appMessage.getWebView().equals(getWebView())) {
                            finish();
                        }
                    }
                });
                break;
            default:
                break;
        }
        // Always returns null, whatever the message id.
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 提供定制的模块间消息接收（用于功能模块之间相互消息传递），功能模块开发者可以根据需要定制此方法
     * 
     * @param message
     */
    @Override
    public void onModuleMessage(ModuleMessage message) {

    }

    /**
     * 显示页面标题栏
     */
    private void showTitle() {
        if (!TextUtils.isEmpty(title)) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.tk_framework_common_web_layout, null);
            setTitleBar(view);
            TextView titleTv = (TextView) view
                    .findViewById(R.id.tv_title_common_web);
            ImageView back_btn = (ImageView) view
                    .findViewById(R.id.but_back_common_web);
            back_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back button goes through onBackPressed so the page can handle it, while
                    // the close button below finishes directly.
                    onBackPressed();
                }
            });
            ImageView finsh_btn = (ImageView) view
                    .findViewById(R.id.but_finsh_web);
            finsh_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            titleTv.setText(title);
        }
    }

    @Override
    public String returnWebViewName() {
        // Name this activity reports for its web view.
        return "JalvirexWebActivity";
    }

    /**
     * 发送显示首页导航栏消息
     */
    private void showMainNavigationBar() {
        // The payload repeats the id 50108 as "funcNo" and sets "flag" to "1"; the message is sent
        // with an empty first argument.
        JSONObject funcObject = new JSONObject();
        try {
            funcObject.put("funcNo", "50108");
            funcObject.put("flag", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppMessage msg = new AppMessage("", 50108, funcObject);
        MessageManager.getInstance(this).sendMessage(msg);
    }
}
