package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The one-level panel right of the intraday chart for US and HK-connect stocks; it may hold the
 * five-level book (five_buy_sale_new) that FenshiPriceGGRight shows or hides.
 */
public class USPriceHGTRight extends LinearLayout
{
    public USPriceHGTRight(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
