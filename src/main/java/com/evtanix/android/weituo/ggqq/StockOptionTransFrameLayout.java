package com.evtanix.android.weituo.ggqq;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evtanix.android.view.AbstractScrollView;

/**
 * The frame of the option order page's scroll view: showing the top view scrolls it to the top
 * (the curve), dismissing it scrolls to the first section below.
 */
public class StockOptionTransFrameLayout extends FrameLayout
{
    public StockOptionTransFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void showTopView(final boolean show, int millis)
    {
        if (!(getChildAt(0) instanceof AbstractScrollView))
        {
            return;
        }
        final AbstractScrollView scrollView = (AbstractScrollView) getChildAt(0);
        scrollView.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                scrollView.smoothScrollTo(0, show ? 0 : scrollView.initViewTops()[0]);
            }
        }, millis);
    }
}
