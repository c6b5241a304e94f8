/*
 * Quote header panel with three tabs: an order book (five or ten levels, depending on the user's
 * permission), a trade detail list, and an optional trade statistics pie. initViews looks up the
 * child views and sets the listeners. It runs after inflation and again through refreshRunnable
 * when the user's identity changes. The panel registers itself as a user-info listener after
 * inflation and on attach, and unregisters on detach. currentTab decides which indicator and which
 * data view are shown. Every switch cancels the data views' pending requests and then asks the
 * newly shown view to request again. sdmmMode caches whether the ten-level view is in use, and
 * both showTab and reportTabClick read it.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import unnamed.Action;
import unnamed.ActionPacket;
import unnamed.ActionRequest;
import unnamed.StatLogger;
import unnamed.StockInfo;
import unnamed.UserInfo;
import unnamed.UserInfoListener;

/**
 * 公共头部的十档买卖盘
 * 
 * @ClassName GGBasePageButton 
 */
public class GGBasePageButton extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener, UserInfoListener, View.OnLongClickListener {
	/**
	 * Written back to the application's requested panel once a requested tab has been applied, so
	 * the request is used only once.
	 */
	public static final int TAB_NONE = -1;
	public static final int TAB_WUDANG = 1;
	public static final int TAB_MINGXI = 2;
	public static final int TAB_CHENGJIAO = 3;

	/**
	 * Always one of TAB_WUDANG, TAB_MINGXI or TAB_CHENGJIAO, so getIndicatorView(currentTab)
	 * returns a view.
	 */
	public int currentTab = TAB_WUDANG;
	public View leftBorder;
	public View rightBorder;
	public View bottomBorder;
	public View frameLayout;
	public View buttonBarContainer;
	public View buttonBar;
	public View indicatorWd;
	public View indicatorMx;
	public View indicatorCj;
	public View dividerView;
	public StockWDMM fiveBuySaleView;
	public LinearLayout llChengjiao;
	public LinearLayout llWudang;
	public LinearLayout llMingxi;
	public StockSDMM sdmmView;
	public View sdmmLayout;
	public View mingxiLayout;
	public TextView headWudang;
	public TextView headMingxi;
	public TextView headChengjiao;
	public StockCJMX cjmxComponent;
	public CJTJList chengjiaoPie;
	public ScrollView scrollView;
	/**
	 * Copy of sdmmView's visibility. The int default is 0, which equals View.VISIBLE, so until
	 * checkPermissionAndSetStyle runs, the order-book tab takes the ten-level branch.
	 */
	public int sdmmMode;
	/**
	 * True only when the function setting "hangqing_is_need_pie" equals 10000. It decides whether
	 * tapping the panel cycles through TAB_CHENGJIAO as well.
	 */
	public boolean pieEnabled;
	@Override
	public String getUserLicense() {
		return "GGBasePageButton";
	}

	@Override
	public boolean isMultiable() {
		return false;
	}

	public GGBasePageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GGBasePageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GGBasePageButton(Context context) {
		super(context);
	}

	/**
	 * True only when user info exists, the user is not restricted, and permission flag 12 is set.
	 */
	private boolean checkLevel2Permission() {
		boolean result = false;
		UserInfo userInfo = MiddlewareProxy.getUserInfo();
		if (userInfo != null && !userInfo.isRestricted() && hasPermissionFlag(12)) {
			result = true;
		}
		return result;
	}
	/**
	 * Shows exactly one of the five-level or ten-level views, sets the header text to match, and
	 * reapplies the theme colours.
	 */
	public void checkPermissionAndSetStyle() {
		if (checkLevel2Permission()) {
			fiveBuySaleView.setVisibility(View.INVISIBLE);
			sdmmView.setVisibility(View.VISIBLE);
			sdmmLayout.setVisibility(View.VISIBLE);
		} else {
			fiveBuySaleView.setVisibility(View.VISIBLE);
			sdmmView.setVisibility(View.INVISIBLE);
			sdmmLayout.setVisibility(View.INVISIBLE);
		}

		// Cached here so that showTab and reportTabClick can pick the right order-book view later,
		// without checking permission again.
		sdmmMode = sdmmView.getVisibility();

		if (sdmmMode == View.VISIBLE) {
			headWudang.setText("十档");
		} else {
			headWudang.setText("五档");
		}

		setBgStyle();
	}

	/**
	 * Returns false for a negative index, missing user info, or a flags string that is null or too
	 * short. For example, a 13-character string whose last character is '1' gives true for index
	 * 12, while a 12-character string gives false.
	 */
	private boolean hasPermissionFlag(int flagIndex) {
		if (flagIndex < 0) {
			return false;
		}
		boolean result = false;
		String flagString = null;
		UserInfo userInfo = MiddlewareProxy.getUserInfo();
		if (userInfo != null) {
			flagString = userInfo.getPermissionFlags();
		}

		int flagLength = (flagString != null) ? flagString.length() : 0;
		if (flagLength <= flagIndex) {
			return result;
		}

		if (flagString.charAt(flagIndex) == '1') {
			result = true;
		}
		return result;
	}

	@Override
	public void onSidChanged(String oldSid, final String newSid) {
		// Both runnables go through the view's message queue, so they run on the UI thread in
		// order. Views are looked up again before the permission check uses them.
		post(refreshRunnable);
		post(new Runnable() {

			@Override
			public void run() {
				checkPermissionAndSetStyle();
			}
		});
	}

	@Override
	public void onNameChanged(String oldName, String newName) {
		post(refreshRunnable);
	}

	/**
	 * Finds the child views again, resets their listeners, and rereads the pie setting.
	 */
	public Runnable refreshRunnable = new Runnable() {

		@Override
		public void run() {
			initViews();
		}
	};

	public boolean isWDMM() {
		return currentTab == TAB_WUDANG;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		UserInfo userInfo = MiddlewareProxy.getUserInfo();
		if (userInfo != null) {
			userInfo.addUserInfoListener(this);
		}

		// A requested panel of 1 forces the order-book tab. Resetting the request to TAB_NONE
		// keeps later attaches from forcing it again.
		if (HexinApplication.getInstance().getRequestedPanel() == 1) {
			HexinApplication.getInstance().setRequestedPanel(TAB_NONE);
			currentTab = TAB_WUDANG;
			switchTab(currentTab);
		}

		// After 200 ms, once layout has sizes, this centres the ten-level view in the scroll view.
		// For example, with a view height of 800 and a scroll height of 400, scrollY is 200.
		this.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (scrollView != null && sdmmView.getVisibility() == VISIBLE) {
					int scrollY = (sdmmView.getHeight() - scrollView.getHeight()) / 2;
					scrollView.smoothScrollTo(0, scrollY);
				}

			}
		}, 200);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Registration happens here and again in onAttachedToWindow, and onDetachedFromWindow
		// removes it.
		UserInfo userInfo = MiddlewareProxy.getUserInfo();
		if (userInfo != null) {
			userInfo.addUserInfoListener(this);
		}
		// initViews must run before setBgStyle, because setBgStyle colours the views that
		// initViews fills in.
		initViews();
		setBgStyle();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		UserInfo userInfo = MiddlewareProxy.getUserInfo();
		if (userInfo != null) {
			userInfo.removeUserInfoListener(this);
		}
	}

	private void initViews() {
		setOnClickListener(this);
		frameLayout = findViewById(R.id.frame_layout);
		leftBorder = findViewById(R.id.left_border);
		bottomBorder = findViewById(R.id.bottom_border);
		rightBorder = findViewById(R.id.right_border);
		llWudang = (LinearLayout) findViewById(R.id.ll_wudang);
		llMingxi = (LinearLayout) findViewById(R.id.ll_mingxi);
		llChengjiao = (LinearLayout) findViewById(R.id.ll_chengjiao);
		// Any value other than 10000 leaves the pie tab header at its layout default visibility.
		pieEnabled = MiddlewareProxy.getFunctionManager().getInt("hangqing_is_need_pie", 0) == 10000;
		if (pieEnabled) {
			llChengjiao.setVisibility(VISIBLE);
		}
		if (HexinUtils.isLandscape()) {
			bottomBorder.setVisibility(View.INVISIBLE);
		}

		indicatorWd = findViewById(R.id.indicator_wd);
		indicatorMx = findViewById(R.id.indicator_mx);
		indicatorCj = findViewById(R.id.indicator_cj);
		dividerView = findViewById(R.id.divider0);
		fiveBuySaleView = (StockWDMM) findViewById(R.id.five_buy_sale_new);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		sdmmLayout = findViewById(R.id.sdmmLayout);
		mingxiLayout = findViewById(R.id.mingxilayout);
		sdmmView = (StockSDMM) findViewById(R.id.sdmm);
		chengjiaoPie = (CJTJList) findViewById(R.id.chengjiao_pie);

		sdmmView.setOnClickListener(this);
		chengjiaoPie.setOnClickListener(this);

		llWudang.setOnClickListener(this);
		llMingxi.setOnClickListener(this);
		llChengjiao.setOnClickListener(this);
		setOnLongClickListener(this);
		sdmmView.setOnLongClickListener(this);
		cjmxComponent = (StockCJMX) findViewById(R.id.cjmx_component);
		cjmxComponent.setOnItemClickListener(this);
		buttonBarContainer = findViewById(R.id.button_bar_container);
		buttonBar = findViewById(R.id.button_bar);
		headWudang = (TextView) findViewById(R.id.head_wudang);
		headMingxi = (TextView) findViewById(R.id.head_mingxi);
		headChengjiao = (TextView) findViewById(R.id.head_chengjiao);

		// In landscape, the tab header heights and text sizes come from dedicated dimensions. The
		// text size is applied in raw pixels.
		if (HexinUtils.isLandscape()) {
			int wdmxLandHeight = getResources().getDimensionPixelOffset(R.dimen.land_wdmx_head_height);
			HexinUtils.changeViewSize(headWudang, wdmxLandHeight, 1);
			HexinUtils.changeViewSize(headMingxi, wdmxLandHeight, 1);
			int wdmxLandTextSize = getResources().getDimensionPixelOffset(R.dimen.land_stock_wd_mx_tj_textsize);
			headWudang.setTextSize(TypedValue.COMPLEX_UNIT_PX, wdmxLandTextSize);
			headMingxi.setTextSize(TypedValue.COMPLEX_UNIT_PX, wdmxLandTextSize);
		}
		grade500Entry = (Level2Grade500Entry) findViewById(R.id.grade500entry_layout);
		grade500Entry.setOnClickListener(this);
	
	}

	private void applyTextColors() {
		int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
		headWudang.setTextColor(textColor);
		headMingxi.setTextColor(textColor);
		headChengjiao.setTextColor(textColor);
	}

	/**
	 * Applies theme colours to the background, button bar, borders and divider. It then shows only
	 * the current tab's indicator and tints it with the accent colour.
	 */
	public void setBgStyle() {
		int bgColor = ThemeManager.getColor(getContext(), R.color.curve_bg);
		frameLayout.setBackgroundColor(bgColor);
		setBackgroundColor(bgColor);

		buttonBarContainer.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.bg_stock_button));
		buttonBar.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.bg_stock_button));

		int dividerColor = ThemeManager.getColor(getContext(), R.color.curve_grid);
		leftBorder.setBackgroundColor(dividerColor);
		bottomBorder.setBackgroundColor(dividerColor);
		rightBorder.setBackgroundColor(dividerColor);
		dividerView.setBackgroundColor(dividerColor);
		applyTextColors();
		updateIndicators();
		getIndicatorView(currentTab).setBackgroundColor(
				ThemeManager.getColor(getContext(), R.color.wd_red));
	}

	/**
	 * Restyles the panel and also repaints the backgrounds of the order-book views and the detail
	 * list's theme, skipping any view not yet looked up.
	 */
	public void setTheme() {
		setBgStyle();
		int backgroundColor = ThemeManager.getColor(getContext(), R.color.curve_bg);
		if (sdmmView != null) {
			sdmmView.setBackgroundColor(backgroundColor);
		}
		if (fiveBuySaleView != null) {
			fiveBuySaleView.setBackgroundColor(backgroundColor);
		}
		if (cjmxComponent != null) {
			cjmxComponent.setTheme();
		}
	}

	@Override
	public void onClick(View view) {
		// The entry's click is handled before any tab logic. It logs a statistics event and runs
		// action 2346 with the entry's stock, then returns without changing tabs.
		if(view == grade500Entry) {
			StatLogger.log(1, "wubaidang", grade500Entry.stockInfo, false);
			Action mAction = new ActionRequest(1, 2346, false);
			mAction.setParam(new ActionPacket(1, grade500Entry.stockInfo));
			MiddlewareProxy.executorAction(mAction);
			
			return;
		}
		
		// Tapping the panel, the ten-level view or the pie cycles through the tabs. Without the
		// pie the upper bound is TAB_MINGXI, so the order is 1, 2, 1. With the pie it is 1, 2, 3,
		// 1. The event is logged for the tab being left.
		if (view == this || view == sdmmView || view == chengjiaoPie) {
			reportTabClick(currentTab);
			currentTab = (currentTab < (pieEnabled ? TAB_CHENGJIAO : TAB_MINGXI)) ? currentTab + 1 : TAB_WUDANG;
		} else {
			if (view == llWudang) {
				currentTab = TAB_WUDANG;
			}
			if (view == llMingxi) {
				currentTab = TAB_MINGXI;
			}
			if (view == llChengjiao) {
				currentTab = TAB_CHENGJIAO;
			}
		}
		switchTab(currentTab);
	}

	/**
	 * Hides all indicators, shows and tints the target tab's indicator, then shows the tab's
	 * content.
	 */
	private void switchTab(int tabName) {
		hideIndicators();
		getIndicatorView(tabName).setVisibility(View.VISIBLE);
		getIndicatorView(tabName).setBackgroundColor(
				ThemeManager.getColor(getContext(), R.color.wd_red));
		showTab(tabName);
	}

	

	/**
	 * Cancels pending requests of every data view and hides all content before showing one. This
	 * way only the visible view has a live request. The order-book tab uses sdmmMode to pick the
	 * ten-level or the five-level view.
	 */
	private void showTab(int tabName) {
		applyTextColors();
		removeRequests();
		setViewVisible(View.INVISIBLE);
		switch (tabName) {
		case TAB_WUDANG:
			if (sdmmMode == View.VISIBLE) {
				headWudang.setText("十档");
				sdmmLayout.setVisibility(View.VISIBLE);
				sdmmView.setVisibility(View.VISIBLE);
				sdmmView.requestOnClickToVisible();
			} else {
				headWudang.setText("五档");
				fiveBuySaleView.setVisibility(View.VISIBLE);
				fiveBuySaleView.requestOnClickToVisible();
			}
			break;
		case TAB_MINGXI:
			mingxiLayout.setVisibility(View.VISIBLE);

			cjmxComponent.requestOnClickToVisible();
			break;
		case TAB_CHENGJIAO:
			chengjiaoPie.setVisibility(View.VISIBLE);
			chengjiaoPie.requestOnClickToVisible();

			break;
		}
	}

	/**
	 * Returns null for any value other than the three tab constants, such as TAB_NONE.
	 */
	private View getIndicatorView(int tabName) {
		View indicator = null;
		switch (tabName) {
		case TAB_WUDANG:
			indicator = indicatorWd;
			break;
		case TAB_MINGXI:
			indicator = indicatorMx;
			break;
		case TAB_CHENGJIAO:
			indicator = indicatorCj;
			break;
		}
		return indicator;
	}

	private void setViewVisible(int visibility) {
		fiveBuySaleView.setVisibility(visibility);
		sdmmLayout.setVisibility(visibility);
		sdmmView.setVisibility(visibility);
		mingxiLayout.setVisibility(visibility);
		chengjiaoPie.setVisibility(visibility);
	}

	private void removeRequests() {
		fiveBuySaleView.removeRequestStruct();
		sdmmView.removeRequestStruct();
		cjmxComponent.removeRequestStruct();
	}

	private void hideIndicators() {
		indicatorMx.setVisibility(View.INVISIBLE);
		indicatorWd.setVisibility(View.INVISIBLE);
		indicatorCj.setVisibility(View.INVISIBLE);
	}

	/**
	 * Shows only the indicator for currentTab. It does nothing when currentTab maps to no
	 * indicator.
	 */
	private void updateIndicators() {
		View nowIndicator = getIndicatorView(currentTab);
		if (nowIndicator == null) {
			return;
		}
		hideIndicators();
		if (nowIndicator == indicatorMx) {
			indicatorMx.setVisibility(View.VISIBLE);
		} else {
			indicatorMx.setVisibility(View.INVISIBLE);
		}
		if (nowIndicator == indicatorWd) {
			indicatorWd.setVisibility(View.VISIBLE);
		} else {
			indicatorWd.setVisibility(View.INVISIBLE);
		}
		if (nowIndicator == indicatorCj) {
			indicatorCj.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onLongClick(View view) {
		// A long press on the panel itself goes to the five-level view. Any other source, such as
		// the ten-level view, is passed to sdmmView.
		if (view == this && fiveBuySaleView != null) {
			return fiveBuySaleView.handleLongClickEvent();
		}
		if (sdmmView != null) {
			return sdmmView.handleLongClickEvent();
		}
		return false;
	}

	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Selecting a detail row logs the current tab. It then jumps to the pie tab when the pie
		// is enabled, and to the order book otherwise.
		reportTabClick(currentTab);
		currentTab = pieEnabled ? TAB_CHENGJIAO : TAB_WUDANG;
		switchTab(currentTab);
	}
	
	
	/**
	 * Filled in by initViews. onClick compares the clicked view against it by identity.
	 */
	public Level2Grade500Entry grade500Entry;

	// Logs a statistics event for a tab switch, keyed by the tab being left
	private void reportTabClick(int tab) {
		// Any tab not matched below, such as TAB_CHENGJIAO, is logged as "wudang" with no stock
		// info.
		StockInfo stockInfo = null;
		String reportTab = "wudang";
		switch (tab) {
		case TAB_WUDANG:
			stockInfo = cjmxComponent.getStockInfo();
			reportTab = "mingxi";
			break;
		case TAB_MINGXI:
			// On the detail tab, the stock comes from whichever order-book view sdmmMode says is
			// in use, and the label follows it.
			if (sdmmMode == View.VISIBLE) {
				stockInfo = sdmmView.stockInfo;
				reportTab = "shidang";
			} else {
				stockInfo = fiveBuySaleView.stockInfo;
			}
			break;
		default:
			break;
		}
		StatLogger.log(1, reportTab, stockInfo, false);
	}
}
