package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The column of title bar, content and tabs. Padding mode 2 keeps the bottom free for the slide
 * page drawer's handle while it shows; mode 1 gives the room back.
 */
public class AndroidSlidingSpace extends LinearLayout
{
    private int paddingMode = 1;

    public AndroidSlidingSpace(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public int getPaddingMode()
    {
        return paddingMode;
    }

    public void setPaddingMode(int mode)
    {
        paddingMode = mode;
        requestLayout();
    }
}
