package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ten-level order book, shown instead of the five levels to a user with the level-2 flag.
 */
public class StockSDMM extends StockWDMM
{
    public StockSDMM(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public int getLevels()
    {
        return 10;
    }
}
