package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.UiMessage;

/**
 * The holdings of the US trade account under the US order form; it tells the quantity held of a
 * stock (negative for a short position).
 */
public class UsTradeChicangStockList extends HkUsTradeChicangStockList
{
    private StuffTableStruct table;

    public UsTradeChicangStockList(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void receive(UiMessage message)
    {
        if (message instanceof StuffTableStruct)
        {
            table = (StuffTableStruct) message;
        }
        super.receive(message);
    }

    /** The quantity held of the stock (column 2117), 0 when none. */
    public int getCurrentStockChiCangNum(String code)
    {
        StuffTableStruct shown = table;
        String[] codes = shown == null ? null : shown.getData(2102);
        String[] quantities = shown == null ? null : shown.getData(2117);
        for (int r = 0; codes != null && quantities != null && r < codes.length; r++)
        {
            if (codes[r].equals(code))
            {
                return (int) Double.parseDouble(quantities[r]);
            }
        }
        return 0;
    }
}
