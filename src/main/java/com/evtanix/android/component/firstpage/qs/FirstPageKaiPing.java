package com.evtanix.android.component.firstpage.qs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The opening page laid over the main frame at start; the frame removes it when it is done.
 */
public class FirstPageKaiPing extends FrameLayout
{
    public FirstPageKaiPing(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
