package com.evtanix.android.weituo.hkustrade.view;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.StockInfo;

/**
 * The price panel of the HK/US order form: the quote of a stock given by its code.
 */
public class StockPriceTransationView extends StockYDMMView
{
    public StockPriceTransationView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void addRequestToBuffer(String code)
    {
        setStockInfo(new StockInfo(null, code));
        addRequestToRealdataBuff();
    }

    public void request(String code)
    {
        addRequestToBuffer(code);
    }

    public void releaseData()
    {
        onRemove();
    }
}
