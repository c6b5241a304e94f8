/*
 * Builds a horizontal row of equal-width text tabs. Each tab keeps the position it was added at
 * and reports it to the listener current at tap time. A tap only reports; the selected look
 * changes only through requestTabFocus.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bottom tab bar: one tab per addSubtab, a tap reports the tab's index to the listener.
 */
public class TabWidget extends LinearLayout
{
    public interface OnHXTabClickListener
    {
        boolean onHXTabClick(int mainIndex, int subIndex);
    }

    private OnHXTabClickListener listener;

    public TabWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setHXTabClickListener(OnHXTabClickListener listener)
    {
        this.listener = listener;
    }

    public void addSubtab(String text, Drawable icon)
    {
        // The index is the child count before the add, so tabs are numbered 0, 1, 2 in add order.
        // The main index sent is always 0, and the listener's return value is not used.
        final int index = getChildCount();
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(0xFF333333);
        tab.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        tab.setOnClickListener(v -> {
            if (listener != null)
            {
                listener.onHXTabClick(0, index);
            }
        });
        // Width 0 with weight 1 splits the bar equally: four tabs on a 1080 px bar get 270 px
        // each.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /** Marks the tab at tabIndex as the selected one. */
    public void requestTabFocus(int tabIndex)
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            // The cast needs every child to have come from addSubtab. An index outside the range
            // leaves no tab selected.
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == tabIndex);
            tab.setTextColor(i == tabIndex ? 0xFFD23C3C : 0xFF333333);
        }
    }
}
