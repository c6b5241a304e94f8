package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.PageLifecycle;

/**
 * A trade page frame with an action bar (its title from getTitleStruct); curFrameid is the frame of the trade page in front.
 */
public class WeiTuoActionbarFrame extends LinearLayout implements PageLifecycle
{
    public static int curFrameid;

    public WeiTuoActionbarFrame(Context context)
    {
        super(context);
    }

    public WeiTuoActionbarFrame(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public WeiTuoActionbarFrame(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
}
