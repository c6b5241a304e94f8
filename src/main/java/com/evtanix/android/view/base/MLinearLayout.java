package com.evtanix.android.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.PageComponent;
import unnamed.PageLifecycle;

/**
 * A page laid out as a LinearLayout: it sends its first request ({@link #initRequest}) each time
 * it shows.
 */
public class MLinearLayout extends LinearLayout implements PageComponent, PageLifecycle
{
    public MLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void initRequest()
    {
    }

    @Override
    public void onForeground()
    {
        initRequest();
    }
}
