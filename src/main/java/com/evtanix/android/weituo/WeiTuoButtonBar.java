package com.evtanix.android.weituo;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.view.ButtonBar;

/**
 * The sub-tab bar of the trade navigation pages.
 */
public class WeiTuoButtonBar extends ButtonBar
{
    public WeiTuoButtonBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
