/*
 * Buy page for regular trading: page index 0, buy state, not after-trading, with market orders
 * shown.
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
 * 科创板—交易—买入
 *
 */
public class KcbTransactionBuy extends KcbTransaction {

    public KcbTransactionBuy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KcbTransactionBuy(Context context) {
        super(context);
    }

    @Override
    public int getPageIndex() {
        return 0;
    }

    @Override
    public boolean isBuyState() {
        return true;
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
        // Only a function value of exactly 10000 replaces the base title. It adds a refresh button
        // that calls requestRefresh and sets the buy title text. Every other value, including the
        // default 0, falls back to super.
        if (MiddlewareProxy.getFunctionManager().getValue("is_support_kcb_in_transaction", 0) == 10000) {
            TitleStruct title = new TitleStruct();
            View refreshImage = ViewFactory.createTitleImageView(getContext(), R.drawable.hk_refresh_img);
            refreshImage.setOnClickListener(view -> requestRefresh());
            title.setRightView(refreshImage);
            title.setTitle(getContext().getResources().getString(R.string.kcb_transaction_title_buy));
            return title;
        } else {
            return super.getTitleStruct();
        }
    }
}
