/*
 * Shows a protocol web page in a Browser under a themed title bar, taking the title, URL and a
 * back-privacy flag from the launching intent. onCreate inflates the layout, then binds views,
 * sets the withdraw label, attaches click handling, applies theme colors and finally reads the
 * intent; each later step uses fields bound by initViews. The back arrow closes the page. The
 * withdraw button is shown only when three conditions hold, and it hands off to PrivacyManager to
 * withdraw and exit.
 */
package com.evtanix.plat.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.Browser;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import unnamed.Logger4;
import unnamed.PrivacyManager;
import unnamed.StatusBarStyle;

/**
 * 展示协议页面
 */
public class ShowProtocolActivity extends Activity implements View.OnClickListener
{

    public static final String TAG = "ShowProtocolActivity";
    /**
     * Intent extra keys read by handleIntent; a caller sets them to choose the title, the page to
     * load and whether the withdraw button may appear.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_BACK_PRIVACY = "backPrivacy";
    public RelativeLayout contentView;
    public ImageView backImg;
    public TextView titleView;
    public Browser browser;
    public TextView withdrawExitView;

    private void initViews()
    {
        backImg = (ImageView) findViewById(R.id.back_img);
        titleView = (TextView) findViewById(R.id.title);
        browser = (Browser) findViewById(R.id.browser);
        browser.setGoBackEnable(false);
        withdrawExitView = (TextView) findViewById(R.id.tv_withdraw_exit);
    }

    private void initText()
    {
        String format = getResources().getString(R.string.withdraw_and_exit_app);
        String appName = getResources().getString(R.string.app_name);
        // The withdraw_and_exit_app string is a format pattern, and the app name fills its
        // placeholder.
        withdrawExitView.setText(String.format(format, appName));
    }


    private void initListeners()
    {
        backImg.setOnClickListener(this);
        withdrawExitView.setOnClickListener(this);
    }

    private void applyTheme()
    {
        contentView.setBackgroundColor(ThemeManager.getColor(this, R.color.dialog_standrad_bg_color));
        titleView.setTextColor(ThemeManager.getColor(this, R.color.dialog_standrad_text_color));
        backImg.setImageResource(ThemeManager.getDrawableRes(this, R.drawable.icon_forward));
        withdrawExitView.setBackgroundResource(ThemeManager.getDrawableRes(this, R.drawable.shape_ysxy_ch_bg));
        withdrawExitView.setTextColor(ThemeManager.getColor(this, R.color.text_light_color));
    }

    private void handleIntent()
    {
        Intent intent = getIntent();
        if (intent != null)
        {
            String title = intent.getStringExtra(EXTRA_TITLE);
            String url = intent.getStringExtra(EXTRA_URL);
            boolean showBack = intent.getBooleanExtra(EXTRA_BACK_PRIVACY, false);

            // An empty or missing title keeps the layout's default text, and an empty or missing
            // URL loads nothing.
            if (!TextUtils.isEmpty(title))
                titleView.setText(title);
            if (!TextUtils.isEmpty(url))
            {
                // The theme-script flag is decided from this URL before loading, so it applies to
                // this page.
                browser.setLoadThemeJs(HexinUtils.isNeedLoadThemeJs(url));
                browser.loadUrl(url);
            }

            // All three must hold: the caller asked for it, PrivacyManager reports withdrawal
            // enabled, and the privacy_can_back resource is true. Otherwise the button keeps
            // whatever visibility the layout gives it.
            if (showBack && PrivacyManager.getInstance().isWithdrawEnabled()
                    && getBaseContext().getResources().getBoolean(R.bool.privacy_can_back))
            {
                withdrawExitView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        Logger4.info(TAG, "onBackPressed");
        super.onBackPressed();
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.back_img)
        {
            finish();
        } else if (v.getId() == R.id.tv_withdraw_exit)
        {
            PrivacyManager.getInstance().withdrawAndExit(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        MiddlewareProxy.statusTranslucent(this);

        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent and kept in contentView so applyTheme can recolor the root.
        contentView = (RelativeLayout) inflater.inflate(R.layout.protocol_content_page, null);
        setContentView(contentView);

        initViews();
        initText();
        initListeners();
        applyTheme();
        handleIntent();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Re-applied on every resume, so the status bar color and its light or dark style follow
        // the current theme even after a theme change elsewhere.
        MiddlewareProxy.changeStatusBackgroud(this, ThemeManager.getColor(this, R.color.dialog_standrad_bg_color));
        StatusBarStyle.apply(this, ThemeManager.getCurrentTheme() == 0);
    }


}
