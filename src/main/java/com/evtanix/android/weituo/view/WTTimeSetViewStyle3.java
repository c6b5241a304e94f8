/*
 * Wraps a single QueryTimeView whose query button clicks come here. setDateType restores a saved
 * range from the "sp_weituo_query_date" preferences under the keys "<type>_begin" and
 * "<type>_end". A click saves the current range under those keys and then passes it to the confirm
 * listener. setDateType must come before a click, or nothing is saved.
 */
package com.evtanix.android.weituo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.base.WeiTuoQueryComponentBaseDate;
import com.evtanix.plat.android.R;

import unnamed.SharedPrefsUtil;

/**
 * A query's date range (yyyyMMdd, today by default) with a confirm button. The range last
 * confirmed is kept under the page's date type key and shown again next time.
 */
public class WTTimeSetViewStyle3 extends LinearLayout implements View.OnClickListener
{
    public interface ConfirmListener
    {
        void onConfirmClick(String startTime, String endTime);
    }

    public final WeiTuoQueryComponentBaseDate.QueryTimeView timeView;
    /**
     * May be null; a click then only saves the range.
     */
    public ConfirmListener confirmListener;
    public String dateType;

    public WTTimeSetViewStyle3(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        timeView = new WeiTuoQueryComponentBaseDate.QueryTimeView(context);
        timeView.setQueryTime(0);
        timeView.queryButton.setOnClickListener(this);
        addView(timeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setConfirmListener(ConfirmListener listener)
    {
        confirmListener = listener;
    }

    /** The key the range is kept under; a range kept for it is shown. */
    public void setDateType(String type)
    {
        dateType = type;
        String begin = SharedPrefsUtil.getString(getContext(), "sp_weituo_query_date", type + "_begin");
        String end = SharedPrefsUtil.getString(getContext(), "sp_weituo_query_date", type + "_end");
        // Both saved dates must be non-empty, or the view keeps its default range.
        if (begin != null && end != null && begin.length() > 0 && end.length() > 0)
        {
            timeView.beginEdit.setText(begin);
            timeView.endEdit.setText(end);
        }
    }

    @Override
    public void onClick(View v)
    {
        if (dateType != null)
        {
            // With dateType "cj" the keys are "cj_begin" and "cj_end", so each type keeps a range
            // of its own.
            SharedPrefsUtil.putString(getContext(), "sp_weituo_query_date", dateType + "_begin", getBeginTime());
            SharedPrefsUtil.putString(getContext(), "sp_weituo_query_date", dateType + "_end", getEndTime());
        }
        if (confirmListener != null)
        {
            // Saving happens before the listener runs, so the range is kept even if the listener
            // fails.
            confirmListener.onConfirmClick(getBeginTime(), getEndTime());
        }
    }

    /** Whether the range is today only. */
    public boolean isToday()
    {
        // Today is formatted as yyyyMMdd from the device clock and time zone; only a range of
        // today to today matches.
        String today = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date());
        return today.equals(getBeginTime()) && today.equals(getEndTime());
    }

    public String getBeginTime()
    {
        return timeView.getBeginTime();
    }

    public String getEndTime()
    {
        return timeView.getEndTime();
    }

    public void initBackgroundRes()
    {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
    }
}
