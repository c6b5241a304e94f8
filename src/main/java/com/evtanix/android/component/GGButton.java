package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.plat.android.R;

import unnamed.ActionData;
import unnamed.PageComponent;
import unnamed.StockInfo;
import unnamed.TradeLoginGuard;

/**
 * The bottom bar of the stock page: a trade button, a market button and a side button for the
 * stock the page shows; the trade pages open holding that stock.
 */
public class GGButton extends LinearLayout implements View.OnClickListener, PageComponent
{
    public View tradeView;
    public View marketView;
    public View sideButtonView;
    public View sideDividerView;
    public StockInfo stockInfo;

    public GGButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public GGButton(Context context)
    {
        super(context);
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        initViews();
    }

    public void initViews()
    {
        tradeView = findViewById(R.id.gg_button_trade);
        marketView = findViewById(R.id.gg_button_market);
        sideButtonView = findViewById(R.id.gg_button_side);
        sideDividerView = findViewById(R.id.gg_button_side_divider);
        if (tradeView != null)
        {
            tradeView.setOnClickListener(this);
        }
    }

    /** Shows the trade button for a stock that has one. */
    public void updateTradeViews()
    {
        if (tradeView != null)
        {
            tradeView.setVisibility(stockInfo == null ? View.GONE : View.VISIBLE);
        }
    }

    public void updateMarketViews()
    {
        if (marketView != null)
        {
            marketView.setVisibility(stockInfo == null ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void parseRuntimeParam(ActionData data)
    {
        if (data != null && data.getData() instanceof StockInfo)
        {
            stockInfo = (StockInfo) data.getData();
        }
        updateTradeViews();
        updateMarketViews();
    }

    @Override
    public void onClick(View v)
    {
        if (v == tradeView && stockInfo != null)
        {
            jumpToTradePage(0, stockInfo.stockName, stockInfo.stockCode, stockInfo.marketId, 2682);
        }
    }

    /**
     * Opens a trade page (buy 0, sell 1, cancel 2: the pages 2682, 2604, 2683) holding the stock;
     * without a trade login the login page first, which opens it after the login (TradeLoginGuard).
     */
    public void jumpToTradePage(int type, String name, String code, String marketId, int pageId)
    {
        TradeLoginGuard.openPageWithLogin(1, pageId, 21, new StockInfo(name, code, marketId));
    }
}
