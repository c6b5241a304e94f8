/*
 * Home-page container that hides the title bar and hosts a browser, a drawer layout and a dynamic
 * node area, with shortcut buttons wired to middleware actions. onFinishInflate looks up the child
 * views and registers this view as the navigation bar's login listener. The container lifecycle
 * callbacks are forwarded to the node area, so they depend on inflation having finished first.
 * When the navigation bar shows a real user name, it calls setNameOnClick, which makes the
 * username bar open the drawer from the start edge.
 */
package com.evtanix.android.component.huaxin;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.firstpage.qs.FirstPageDynamicQs;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import unnamed.ActionRequest;
import unnamed.PageLifecycle;
import unnamed.TitleStruct;

/**
 * 首页组件
 * 
 */
public class FirstPageHuaxin extends RelativeLayout implements PageLifecycle, FirstPageNaviBarHuaxin.LoginListener {
    public Browser browser;

    public RelativeLayout usernameBar;

    public DrawerLayout drawerLayout;

    /** The nodes (ads, entries, announcements, …) the broker's node list gives. */
    public FirstPageDynamicQs dynamicNodes;

    public FirstPageHuaxin(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public TitleStruct getTitleStruct() {
        // An invisible title struct keeps the shared title bar hidden while this page is shown.
        TitleStruct _struct = new TitleStruct();
        _struct.setVisible(false);
        return _struct;
    }

    @Override
    public void onComponentContainerBackground() {
        dynamicNodes.onBackground();
    }

    @Override
    public void onComponentContainerForeground() {
        // Each return to the foreground resets the title bar to the normal background image before
        // the nodes resume.
        setTitleBGRes(false);
        dynamicNodes.onForeground();
    }

    @Override
    public void onComponentContainerRemove() {
        dynamicNodes.onRemove();
    }

    @Override
    public void onFinishInflate() {
        setBackgroundColor(ThemeManager.getColor(this.getContext(), R.color.global_bg));
        usernameBar = (RelativeLayout) findViewById(R.id.navi_title_username_bar);

        // Registering here lets the navigation bar call setNameOnClick once it has resolved a
        // logged-in name.
        FirstPageNaviBarHuaxin mFirstPageNaviBar =
                (FirstPageNaviBarHuaxin) findViewById(R.id.component_firstpage_navibar_huaxin);
        mFirstPageNaviBar.registerOnLoginLister(this);
        // Runs once straight away, so the drawer handler is installed if the session is already
        // non-temporary; the handler reads drawerLayout only when clicked, and the lookup below
        // has run by then.
        setNameOnClick();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);

        dynamicNodes = (FirstPageDynamicQs) findViewById(R.id.firstpage_dynamic);
        browser = (Browser) findViewById(R.id.browser);
        browser.setBackgroundColor(0xFF3c8aff);
        browser.loadCustomerUrl(getResources().getString(R.string.first_page_huaxin_url));

        findViewById(R.id.hxsckh).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Starts an activity by explicit class name inside this application's own package.
                intent.setClassName(((HexinApplication) getContext().getApplicationContext())
                        .getPackageName(), "com.zztzt.hxsckh.android.app.MainActivity");
                getContext().startActivity(intent);
            }
        });

        findViewById(R.id.buy).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        findViewById(R.id.zixuangu).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MiddlewareProxy.executorAction(new ActionRequest(0, 2201));
            }
        });

        findViewById(R.id.jifeng).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MiddlewareProxy.executorAction(new ActionRequest(0, 3701));
            }
        });

        findViewById(R.id.setting).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MiddlewareProxy.executorAction(new ActionRequest(1, 2282));
            }
        });
    }

    @Override
    public void setNameOnClick() {
        // Temporary user info installs nothing here; a later call from the navigation bar, after a
        // real name loads, sets the bar's click handler to open the drawer.
        if (!MiddlewareProxy.isUserInfoTemp()) {
            usernameBar.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    getDrawerLayout(FirstPageHuaxin.this)
                            .openDrawer(Gravity.START);
                }
            });
        }
    }

    public static DrawerLayout getDrawerLayout(FirstPageHuaxin firstPageTop) {
        return firstPageTop.drawerLayout;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Picks the VIP or the normal title-bar image, and does nothing when the UI manager or its
     * title bar is not available.
     */
    public void setTitleBGRes(boolean isvipuser) {
        if (MiddlewareProxy.getUiManager() != null
                && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            if (isvipuser) {
                MiddlewareProxy.getUiManager().getTitleBar().setBGBitmapRes(R.drawable.titlebar_vip_bg_img);
            } else {
        	MiddlewareProxy.getUiManager().getTitleBar().setBGBitmapRes(R.drawable.titlebar_normal_bg_img);
            }
        }
    }

    @Override
    public boolean getBottomVisiable() {
	return true;// 显示底部栏
    }
}
