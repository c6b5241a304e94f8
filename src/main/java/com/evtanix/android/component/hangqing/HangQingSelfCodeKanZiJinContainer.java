/*
 * Hosts the fund-flow table alongside a login prompt and picks which one to show each time the
 * page comes to the foreground. When the temporary-user resource flag is set and the user is
 * temporary, the prompt is shown with themed button and tip colors and the table is hidden;
 * otherwise the table is shown and the prompt hidden. onFinishInflate binds the three child views
 * and must run first, because the foreground handler uses them without null checks. A tap on the
 * login button logs the click and opens the login page.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.LoginManager;
import unnamed.PageLifecycle;
import unnamed.StatLogger;
import unnamed.TitleStruct;
import unnamed.ViewFactory;

public class HangQingSelfCodeKanZiJinContainer extends RelativeLayout implements PageLifecycle,
        View.OnClickListener {
    public HangQingSelfCodeKanZiJin kanZiJinTable;
    public RelativeLayout loginLayout;// 登录界面
    public Button loginButton; // 登录按钮

    public HangQingSelfCodeKanZiJinContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HangQingSelfCodeKanZiJinContainer(Context context) {
        super(context);
    }

    @Override
    public void onComponentContainerForeground() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        // Same test as the table's request(), so while the prompt is visible the table also sends
        // no request.
        if (getResources().getBoolean(R.bool.hq_selfcode_kanzijin_check_tempuser)
                && MiddlewareProxy.isUserInfoTemp()) {
            loginLayout.setVisibility(View.VISIBLE);
            kanZiJinTable.setVisibility(View.GONE);
            // Button and tip colors are re-read from the theme on every foreground pass, so a
            // theme change shows up the next time the page is entered.
            loginButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.jiaoyi_login_btn_normal));
            ((TextView) findViewById(R.id.tips1)).setTextColor(ThemeManager
                    .getColor(getContext(),
                            R.color.text_dark_color));

        }
        else {
            loginLayout.setVisibility(View.GONE);
            kanZiJinTable.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public boolean getBottomVisiable() {
        // No bottom bar for this page, unlike the self-selected table container, which returns
        // true.
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // The title carries only a search view on the right, with no left or middle view.
        titleStruct.setRightView(ViewFactory.createSearchView(getContext()));
        return titleStruct;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The layout must provide ids table, login_layout and login_button; a missing login_button
        // fails at once on setOnClickListener.
        kanZiJinTable = (HangQingSelfCodeKanZiJin) findViewById(R.id.table);
        loginLayout = (RelativeLayout) findViewById(R.id.login_layout);
        loginButton = (Button) findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the login button has this listener, but the id check keeps other views from
        // triggering login.
        if (v.getId() == R.id.login_button) {
            StatLogger.logClick("tongbuzixuan");
            LoginManager.getInstance().gotoLoginPage();
        }
    }
}
