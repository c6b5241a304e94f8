package com.evtanix.android.component.v14;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

/**
 * The choice of the trade login length: one checkable row per option, in the order of the
 * settings page's timeout list; a tap marks that row.
 */
public class SystemSettingLoginLength extends LinearLayout
{
    private int currentPosition = -1;

    public SystemSettingLoginLength(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++)
        {
            final int position = i;
            getChildAt(i).setOnClickListener(view -> changeImageState(position));
        }
    }

    /** Marks the row at this position (none for -1). */
    public void changeImageState(int position)
    {
        currentPosition = position;
        for (int i = 0; i < getChildCount(); i++)
        {
            ((CheckedTextView) getChildAt(i)).setChecked(i == position);
        }
    }

    public int getCurrentPisiont()
    {
        return currentPosition;
    }
}
