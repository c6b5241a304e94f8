/*
 * Sell page for regular trading: page index 1, not a buy state, not after-trading, with market
 * orders shown.
 */
package com.evtanix.android.weituo.kcb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.TitleStruct;
import unnamed.ViewFactory;

/**
 * 科创板—交易—卖出
 *
 */
public class KcbTransactionSale extends KcbTransaction {

    public KcbTransactionSale(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KcbTransactionSale(Context context) {
        super(context);
    }

    @Override
    public int getPageIndex() {
        return 1;
    }

    @Override
    public boolean isBuyState() {
        return false;
    }

    @Override
    public boolean isAfterTrading() {
        return false;
    }

    @Override
    public boolean hasShowMarketOrder() {
        return true;
    }

    @Override
    public TitleStruct getTitleStruct() {
        // With a function value of exactly 10000, the title gets a refresh button that calls
        // requestRefresh and the sell title string. Any other value, including the default 0,
        // keeps the base class title.
        if (MiddlewareProxy.getFunctionManager().getValue("is_support_kcb_in_transaction", 0) == 10000) {
            TitleStruct title = new TitleStruct();
            View refreshImage = ViewFactory.createTitleImageView(getContext(), R.drawable.hk_refresh_img);
            refreshImage.setOnClickListener(view -> requestRefresh());
            title.setRightView(refreshImage);
            title.setTitle(getContext().getResources().getString(R.string.kcb_transaction_title_sale));
            return title;
        } else {
            return super.getTitleStruct();
        }
    }
}
