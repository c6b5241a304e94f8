/*
 * Hosts a VIP news Browser under a themed title bar and closes itself when there is nothing left
 * to go back to. Back clicks step back through browser history unless the browser is gone or
 * showing the request-error page. The browser's back-stack-cleared callback finishes the activity,
 * and onDestroy detaches that callback before destroying the browser.
 */
package com.evtanix.plat.android;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.theme.ThemeManager;

/**
 * vip新闻界面
 *
 * 需处理的功能：
 * 1.返回操作
 * 2.点击操作
 */
public class ThsVipNewsActivity extends TranStatusParentActivity implements View.OnClickListener, Browser.BackStackClearListener
{
    public Browser contentBrowser;
    public TextView focusView;
    public View titleZone;
    public ImageView backImg;

    private void goBackOrFinish()
    {
        // The error page counts as having no history to return to, so the activity finishes
        // instead of going back to the failed URL.
        if (contentBrowser == null || getResources().getString(R.string.webview_requesterror_url).equals(contentBrowser.getUrl()))
        {
            finish();
        } else
        {
            contentBrowser.goBack();
        }
    }

    @Override
    public void onBackStackClear()
    {
        finish();
    }

    @Override
    public void onClick(View view)
    {
        // Every click comes through here; only backImg registers this listener.
        goBackOrFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        int color = ThemeManager.getColor(this, R.color.global_bg);
        Drawable drawable = new ColorDrawable(color);
        getWindow().setBackgroundDrawable(drawable);
        // This overload is overridden in TranStatusParentActivity, which inflates the layout and
        // pads it for the status bar.
        setContentView(R.layout.page_vip_news);
        titleZone = findViewById(R.id.titlezone);
        titleZone.setBackgroundResource(ThemeManager.getDrawableRes(this, R.drawable.titlebar_vip_bg_img));
        backImg = (ImageView) findViewById(R.id.backimg);
        backImg.setOnClickListener(this);
        backImg.setBackgroundResource(ThemeManager.getDrawableRes(this, R.drawable.titlebar_item_bg));
        backImg.setImageBitmap(ThemeManager.getBitmap(this, 0, R.drawable.titlebar_back_normal_img));
        focusView = (TextView) findViewById(R.id.focus);
        contentBrowser = (Browser) findViewById(R.id.contentBrowser);
        contentBrowser.setBackStackClearListener(this);
        contentBrowser.loadCustomerUrl(contentBrowser.getCustomerUrl());

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Releases theme resources under the same 0 that was passed to getBitmap for the back
        // icon.
        ThemeManager.recycleResource(0);
        if (contentBrowser != null)
        {
            contentBrowser.setBackStackClearListener(null);
            contentBrowser.destroy();
            // Cleared so that a later goBackOrFinish finishes instead of using the destroyed
            // browser.
            contentBrowser = null;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        focusView.setFocusable(true);
        focusView.requestFocus();
    }

}
