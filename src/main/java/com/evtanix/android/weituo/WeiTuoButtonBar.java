package com.evtanix.android.weituo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The sub-tab bar of the trade pages. It is to be a ButtonBar, which waits for the broker's
 * function configuration (FunctionConfig, QsConfigManager) to join the build.
 */
public class WeiTuoButtonBar extends LinearLayout
{
    public WeiTuoButtonBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
