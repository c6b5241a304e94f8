package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * DrawerLayout that survives the pointer-index errors that a multi-touch gesture can raise
 * inside its drag helper.
 */
public class HackyDrawerLayout extends DrawerLayout
{
    public HackyDrawerLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        try
        {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e)
        {
            return false;
        }
    }
}
