package com.evtanix.android.component.hangqing.selfcode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import java.util.List;

import unnamed.StockInfo;

/**
 * The title of the self-stock overlay drawer: how many self stocks the list holds.
 */
public class SelfcodeDpOverLayTitleBar extends TextView
{
    public SelfcodeDpOverLayTitleBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void updateUI(List<StockInfo> stocks)
    {
        setText(getResources().getString(R.string.selfcode_overlay_title, stocks == null ? 0 : stocks.size()));
    }
}
