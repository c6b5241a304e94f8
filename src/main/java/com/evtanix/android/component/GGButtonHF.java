/*
 * Variant of GGButton that replaces the base trade, market and side buttons with a row of three
 * quick-trade buttons (buy, sell, cancel) held in xiadanHfView. initViews hides the base views and
 * styles the new buttons. updateTradeViews, updateMarketViews and parseRuntimeParam each decide
 * whether the row is visible, based on the page id, trade support, market index or excluded
 * market. Each quick button opens a trade page for the current stock with its own direction code
 * and page id.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.ActionData;
import unnamed.MarketChecker;
import unnamed.MarketIndexManager;

public class GGButtonHF extends GGButton {
	/**
	 * Container for the three quick buttons. This class only ever toggles it between VISIBLE and
	 * INVISIBLE.
	 */
	public View xiadanHfView;
	public TextView flashBuyView, flashSellView, flashCancelView;
	public GGButtonHF(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public GGButtonHF(Context context) {
		super(context);
		
	}

	@Override
	public void updateTradeViews() {
		// Base handling runs first. This override then shows the quick row only on page 2360, and
		// only when trade support is reported. On any other page the row keeps its visibility, and
		// the base trade view is always hidden again.
		super.updateTradeViews();
		
		if(tradeView==null){
			return;
		}
		if (MiddlewareProxy.getCurrentPageId()==2360){
			if (MiddlewareProxy.isSupportGMTrade()) {
				xiadanHfView.setVisibility(View.VISIBLE);
			} else {
				xiadanHfView.setVisibility(View.INVISIBLE);
			}
		}
		if (tradeView != null) {
			tradeView.setVisibility(View.GONE);
		}
  
	}

	/**
	 * Replaces the base behaviour entirely. The quick row is visible only when the stock's market
	 * index is 6, and the method returns early when there is no market view.
	 */
	@Override
	public void updateMarketViews() {
		if(marketView==null){
			return;
		}
		int index = MarketIndexManager.getInstance().getMarketIndex(stockInfo);
		if (index == 6) {
			xiadanHfView.setVisibility(View.VISIBLE);
		}else {
			xiadanHfView.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void initViews() {
		// Base setup runs first, then the base trade, market and side views are hidden, so the
		// quick row stands in for them.
		super.initViews();
		xiadanHfView = findViewById(R.id.xiadan_hf);
		flashBuyView = (TextView)findViewById(R.id.flash_buy);
		flashBuyView.setOnClickListener(this);
		flashSellView = (TextView)findViewById(R.id.flash_sell);
		flashSellView.setOnClickListener(this);
		flashCancelView = (TextView)findViewById(R.id.flash_cancle);
		flashCancelView.setOnClickListener(this);
		if (tradeView != null) {
			tradeView.setVisibility(View.GONE);
		}
		if (marketView != null) {
			marketView.setVisibility(View.GONE);
		}
		sideButtonView.setVisibility(View.GONE);
		sideDividerView.setVisibility(View.GONE);
		applyButtonBackgrounds();
	}

	@Override
	public void onClick(View v) {
		// Base click handling runs for every view. The quick buttons then act only when a stock is
		// set, passing direction 0, 1 or 2 with page 2682, 2604 or 2683.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.flash_buy:
				if(stockInfo != null){
					jumpToTradePage(0, stockInfo.stockName,
							stockInfo.stockCode, stockInfo.marketId,
							2682);
				}
				break;
			case R.id.flash_sell:
				if (stockInfo != null) {
					jumpToTradePage(1, stockInfo.stockName,
							stockInfo.stockCode, stockInfo.marketId,
							2604);
				}
				break;
			case R.id.flash_cancle:
				if (stockInfo != null) {
					jumpToTradePage(2, stockInfo.stockName,
							stockInfo.stockCode, stockInfo.marketId,
							2683);
				}
        break;
			default:
				break;
		}
	}

	/**
	 * Buy and sell get theme-resolved selector backgrounds and a shared text colour. The cancel
	 * button gets only a background, so its text colour stays as laid out.
	 */
	private void applyButtonBackgrounds() {
		flashBuyView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
				R.drawable.round_rect_selector));
		flashSellView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
				R.drawable.round_rect_selector_green));
		flashCancelView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
				R.drawable.titlebar_item_bg));
		int color = ThemeManager.getColor(getContext(), R.color.new_while);
		flashBuyView.setTextColor(color);
		flashSellView.setTextColor(color);
	}

  @Override
	public void parseRuntimeParam(ActionData data) {
		// After the base parses the new parameters, this re-hides the trade and side views and
		// shows the quick row unless the stock's market is excluded.
		super.parseRuntimeParam(data);
		if (tradeView != null) {
			tradeView.setVisibility(View.GONE);
		}
		if(sideButtonView != null){
			sideButtonView.setVisibility(View.GONE);
		}
		if(MarketChecker.isExcludedMarket(stockInfo.marketId)){
			xiadanHfView.setVisibility(View.INVISIBLE);
		}else {
			xiadanHfView.setVisibility(View.VISIBLE);
		}
	}
}
