package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.ActionData;
import unnamed.PageComponent;
import unnamed.StockInfo;

/**
 * The entry to the stock's 500-level book (page 2346): it keeps the stock the page shows.
 */
public class Level2Grade500Entry extends TextView implements PageComponent
{
    public StockInfo stockInfo;

    public Level2Grade500Entry(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void parseRuntimeParam(ActionData param)
    {
        if (param != null && param.getData() instanceof StockInfo)
        {
            stockInfo = (StockInfo) param.getData();
        }
    }
}
