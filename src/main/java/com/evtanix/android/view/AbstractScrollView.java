package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.evtanix.android.component.curve.view.CurveSurfaceView;

/**
 * A scroll view whose content starts with a top view (a curve) that the page shows and hides;
 * subclasses tell where their sections start (viewTops) and how the top view is shown.
 */
public abstract class AbstractScrollView extends ScrollView
{
    public CurveSurfaceView curveSurfaceView;
    /** The tops of the content's sections, as the last initViewTops found them. */
    public int[] viewTops;

    public AbstractScrollView(Context context)
    {
        super(context);
    }

    public AbstractScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AbstractScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public abstract int[] initViewTops();

    public abstract void showTopView(int millis);

    public abstract void dismissTopView(int millis);
}
