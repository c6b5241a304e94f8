/*
 * A base blank page: a LinearLayout that fills the page component and lifecycle callbacks with
 * empty or fixed bodies. Only onForeground does any work, painting the themed global background.
 * Subclasses override the callbacks they need.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.ActionData;
import unnamed.PageComponent;
import unnamed.PageLifecycle;
import unnamed.TitleStruct;

public class CommonBlankPage extends LinearLayout implements PageComponent, PageLifecycle{

	
	public CommonBlankPage(Context context) {
		super(context);
	}

	public CommonBlankPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CommonBlankPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onForeground() {
		// The colour is reread from ThemeManager on every foreground, so a theme change shows up
		// the next time the page appears.
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(ActionData param) {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public int OnNotifyProcess(String caption) {
		// Always returns 0, whatever the caption.
		return 0;
	}

	@Override
	public boolean getBottomVisiable() {
		// False means the bottom bar is not shown for this page.
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		// Returns false, so menu selections are left to other handlers.
		return false;
	}

	@Override
	public TitleStruct getTitleStruct() {
		// A fresh TitleStruct is built on each call and marked invisible, so the page shows no
		// title.
		TitleStruct titleStruct = new TitleStruct();
		titleStruct.setVisible(false);
		return titleStruct ;
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

}
