/*
 * Hosts a money-flow view and a list view and passes page events on to both. After inflation it
 * binds the two children by id, applies the theme to them and registers for theme changes. Later
 * theme changes apply the theme again, and removal unregisters before passing the removal on.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.PageLifecycle;
import unnamed.TitleStruct;
import unnamed.ForegroundAware;

/**
 * 行情页-沪股通、深股通
 */

public class HangQingSGTPage extends LinearLayout implements PageLifecycle, ForegroundAware {

    /** 资金流信息 */
    public HangqingHgtOrSgtMoneyRequest moneyRequestView;
    /** 沪股通、深股通列表 */
    public HangQingHgtOrSgtTable tableView;

    public HangQingSGTPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HangQingSGTPage(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come first because refreshViews dereferences both children; a layout
        // missing either id throws there.
        bindViews();
        refreshViews();
        ThemeManager.addThemeChangeListener(this);
    }

    private void bindViews() {
        // 资金流数据
        moneyRequestView = (com.evtanix.android.component.hangqing.HangqingHgtOrSgtMoneyRequest) findViewById(R.id.sgt_zj);
        // 列表界面
        tableView = (HangQingHgtOrSgtTable) findViewById(R.id.table);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct ts = new TitleStruct();
        // The search title layout is inflated without a parent and set as the enabled right-hand
        // view.
        LinearLayout middleView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_title_search,
                null, false);
        ts.setRightView(middleView);
        ts.setRightViewEnabled(true);
        return ts;
    }

    @Override
    public void notifyThemeChanged() {
        refreshViews();
    }

    private void refreshViews() {
        moneyRequestView.initTheme();
        tableView.initTheme();
    }

    // The frame's lifecycle reaches this page only: it hands it on to its two components.
    @Override
    public void onComponentContainerForeground() {
        moneyRequestView.onForeground();
        tableView.onForeground();
    }

    @Override
    public void onComponentContainerRemove() {
        // Unregistering here balances the registration made in onFinishInflate.
        ThemeManager.removeThemeChangeListener(this);
        moneyRequestView.onRemove();
        tableView.onRemove();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onComponentContainerBackground() {
        moneyRequestView.onBackground();
        tableView.onBackground();
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

}
