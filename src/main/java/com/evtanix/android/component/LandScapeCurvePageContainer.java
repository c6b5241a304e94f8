package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A landscape page that holds a stock's chart pages; it knows which one it shows.
 */
public class LandScapeCurvePageContainer extends FrameLayout
{
    private int curFrameid;

    public LandScapeCurvePageContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public int getCurFrameid()
    {
        return curFrameid;
    }
}
