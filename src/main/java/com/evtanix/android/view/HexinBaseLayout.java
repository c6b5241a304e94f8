package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of the main frame: holds the drawer layout and, over it, the opening page.
 */
public class HexinBaseLayout extends FrameLayout
{
    public HexinBaseLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
