/*
 * A date-range query page. onFinishInflate adds a row with begin and end date fields and a query
 * button above the inherited tip and list, then a divider; the button calls request. request
 * refuses a range longer than historyLimitDays when isHistoryLimit is set. Otherwise it passes the
 * dates down requestByDate, onDateRangeChanged and requestQuery, each a point a subclass can
 * override. buildDateRequest packs the dates plus whatever appendRequestParams adds. The packet
 * goes to FRAME_ID and PAGE_ID, not to the base class's frameId and pageId.
 */
package com.evtanix.android.weituo.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtanix.middleware.MiddlewareProxy;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.RequestFactory;
import unnamed.RequestPacket;

/**
 * A trading query over a date range: begin and end dates (yyyyMMdd, fields 36633/36634) above the
 * list; the query button and the title refresh ask FRAME_ID/PAGE_ID for the range.
 */
public class WeiTuoQueryComponentBaseDate extends WeiTuoQueryComponentBase
{
    /**
     * These, not the inherited frameId and pageId, address every date query this class sends.
     */
    public int FRAME_ID;
    public int PAGE_ID;
    public boolean isHistoryLimit;
    public int historyLimitDays;
    /**
     * mQueryTimeView, queryTimer and dateRangeView all hold the same view after onFinishInflate.
     */
    public QueryTimeView mQueryTimeView;
    /** The same view under the name some pages use. */
    public QueryTimeView queryTimer;
    public QueryTimeView dateRangeView;
    /** The line under the date range. */
    public View dateDivider;
    public boolean isTodayEntrust;
    public boolean isHistoryEntrust;
    /** The function a page names its query by. */
    public String functionId;

    public WeiTuoQueryComponentBaseDate(Context context)
    {
        super(context);
    }

    public WeiTuoQueryComponentBaseDate(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        mQueryTimeView = new QueryTimeView(getContext());
        mQueryTimeView.queryButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                request();
            }
        });
        // Index 0 places the date row above the tip and the list that the base class added.
        addView(mQueryTimeView, 0);
        queryTimer = mQueryTimeView;
        dateRangeView = mQueryTimeView;
        dateDivider = new View(getContext());
        // The divider is one pixel high at index 1, so the order is date row, divider, tip, list.
        addView(dateDivider, 1, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void request()
    {
        String begin = mQueryTimeView.getBeginTime();
        String end = mQueryTimeView.getEndTime();
        // The limit is checked only when both dates are filled in, so an empty field skips it. A
        // date that does not parse counts as Long.MAX_VALUE days and always fails an active limit.
        // The default 7-day range passes a limit of 7 and fails a limit of 6.
        if (isHistoryLimit && !isDateEmpty(begin) && !isDateEmpty(end)
                && QueryTimeView.daysBetween(begin, end) > historyLimitDays)
        {
            // The tip replaces the empty tip, but the rows of the last reply stay in the list.
            showErrorTips(true, "查询区间不能超过" + historyLimitDays + "天");
            return;
        }
        requestByDate(begin, end);
    }

    public void requestRefresh()
    {
        request();
    }

    public void requestByDate(String startDate, String endDate)
    {
        onDateRangeChanged(startDate, endDate);
    }

    public void onDateRangeChanged(String startDate, String endDate)
    {
        requestQuery(startDate, endDate);
    }

    public void requestQuery(String startDate, String endDate)
    {
        MiddlewareProxy.request(FRAME_ID, PAGE_ID, getInstanceId(), buildQueryRequest(startDate, endDate));
    }

    public String buildQueryRequest(String startDate, String endDate)
    {
        return buildDateRequest(startDate, endDate);
    }

    /** Whether the date (yyyyMMdd) is today. */
    public boolean isToday(String date)
    {
        // Unlike daysAgo, this formats with the default locale.
        return new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()).equals(date);
    }

    public String buildQueryParams(String startDate, String endDate)
    {
        return buildDateRequest(startDate, endDate);
    }

    /** The range (36633 begin, 36634 end) and the page's own fields. */
    public String buildDateRequest(String startDate, String endDate)
    {
        RequestPacket packet = RequestFactory.create();
        // If either date is filled in, both keys are sent, the empty one included. If both are
        // empty, neither key is sent.
        if (!isDateEmpty(startDate) || !isDateEmpty(endDate))
        {
            packet.put(36633, startDate).put(36634, endDate);
        }
        appendRequestParams(packet);
        return packet.build();
    }

    public void appendRequestParams(RequestPacket requestPacket)
    {
    }

    public boolean isDateEmpty(String date)
    {
        // The fields' getters already trim, so this check matters for dates passed in by a
        // subclass.
        return date == null || date.trim().length() == 0;
    }

    public boolean isEmptyValue(String value)
    {
        return isDateEmpty(value);
    }

    /** Back to the default range: the last week. */
    public void resetQuery()
    {
        // Seven days back through today, the same range the view starts with.
        mQueryTimeView.setQueryTime(7);
    }

    public void resetDateRange()
    {
        resetQuery();
    }

    /** The begin and end date fields and the query button. */
    public static class QueryTimeView extends LinearLayout
    {
        static final String FORMAT = "yyyyMMdd";
        public final EditText beginEdit;
        public final EditText endEdit;
        public final Button queryButton;

        public QueryTimeView(Context context)
        {
            super(context);
            beginEdit = new EditText(context);
            endEdit = new EditText(context);
            queryButton = new Button(context);
            queryButton.setText("查询");
            addView(beginEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            addView(endEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            addView(queryButton);
            setQueryTime(7);
        }

        /** The range from daysBack days ago to today. */
        public void setQueryTime(int daysBack)
        {
            setQueryTime(daysBack, 0);
        }

        /** The range from beginDaysBack to endDaysBack days ago. */
        public void setQueryTime(int beginDaysBack, int endDaysBack)
        {
            beginEdit.setText(daysAgo(beginDaysBack));
            endEdit.setText(daysAgo(endDaysBack));
        }

        public String getBeginTime()
        {
            return beginEdit.getText().toString().trim();
        }

        public String getEndTime()
        {
            return endEdit.getText().toString().trim();
        }

        static String daysAgo(int days)
        {
            Calendar c = Calendar.getInstance();
            // Calendar.add carries the offset into the month and year, so going back across the
            // turn of a year works.
            c.add(Calendar.DAY_OF_YEAR, -days);
            return new SimpleDateFormat(FORMAT, Locale.US).format(c.getTime());
        }

        static long daysBetween(String begin, String end)
        {
            try
            {
                SimpleDateFormat f = new SimpleDateFormat(FORMAT, Locale.US);
                // Both dates parse to local midnight, and the millisecond difference divided by
                // one day truncates. Across a daylight-saving change a 23-hour gap counts as one
                // day less. An end before the begin gives a negative count, which never exceeds
                // the limit.
                return (f.parse(end).getTime() - f.parse(begin).getTime()) / 86400000L;
            } catch (java.text.ParseException e)
            {
                return Long.MAX_VALUE;
            }
        }
    }
}
