package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text button of the title bar.
 */
public class TitleBarTextView extends TextView
{
    public TitleBarTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
