/*
 * Puts one query time view, full width, inside this layout and passes its query button's taps to a
 * listener with the begin and end dates. The dates are read from the time view at tap time, so
 * they reflect whatever the user last entered.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.base.WeiTuoQueryComponentBaseDate;

/**
 * The start and end date fields (yyyyMMdd, the last week at first) and the query button, which
 * hands the range to the registered listener.
 */
public class Date2Select extends LinearLayout
{
    public interface OnQueryListener
    {
        void onQueryDateClick(String startDate, String endDate);
    }

    public final WeiTuoQueryComponentBaseDate.QueryTimeView timeView;

    public Date2Select(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Built in the constructor and final, so the time view and its button exist before any
        // listener can be registered.
        timeView = new WeiTuoQueryComponentBaseDate.QueryTimeView(context);
        addView(timeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Setting a click listener on a view replaces the one set before, so only the listener
     * registered last hears taps.
     */
    public void registerOnQueryListener(final OnQueryListener listener)
    {
        timeView.queryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.onQueryDateClick(getStartDate(), getEndDate());
            }
        });
    }

    public String getStartDate()
    {
        return timeView.getBeginTime();
    }

    public String getEndDate()
    {
        return timeView.getEndTime();
    }
}
