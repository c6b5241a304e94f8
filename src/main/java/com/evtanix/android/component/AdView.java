/*
 * A frame layout that holds an ad's views; destroyAd removes every child, so the banner stays
 * empty until views are added again.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An ad banner.
 */
public class AdView extends FrameLayout
{
    public AdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /** Drops the ad's views. */
    public void destroyAd()
    {
        removeAllViews();
    }
}
