package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The trade first page of the special (credit) account; a server change leaves it open.
 */
public class WeituoFirstPageForSpecial extends LinearLayout
{
    public WeituoFirstPageForSpecial(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
