/*
 * Sends one table request whose frame id, page id and history flag come from the layout's WTQUERY
 * attributes. request and the date view's query button both go through refreshRequest, which sends
 * those ids with getRequestText. For a history query, onFinishInflate puts the date view above the
 * list.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.evtanix.android.weituo.base.WeiTuoQueryComponentBase;
import com.evtanix.android.weituo.base.WeiTuoQueryComponentBaseDate;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

/**
 * An order query whose request ids come from the layout (WTQUERY frame and page id); a history
 * query (wtquery_history) shows the date range above the list.
 */
public class WeituoQuery extends WeiTuoQueryComponentBase
{
    public boolean history;
    public WeiTuoQueryComponentBaseDate.QueryTimeView queryDateView;

    public WeituoQuery(Context context)
    {
        // This constructor reads no attributes, so frameId and pageId stay as the base class sets
        // them and history stays false.
        super(context);
    }

    public WeituoQuery(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // An attribute left out of the layout gives 0 for the ids and false for history.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WTQUERY);
        frameId = array.getInt(R.styleable.WTQUERY_wtquery_frameid, 0);
        pageId = array.getInt(R.styleable.WTQUERY_wtquery_pageid, 0);
        history = array.getBoolean(R.styleable.WTQUERY_wtquery_history, false);
        array.recycle();
    }

    public WeituoQuery(Context context, AttributeSet attrs, int defStyle)
    {
        // The style argument is not used; only the attributes are read.
        this(context, attrs);
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        if (history)
        {
            queryDateView = new WeiTuoQueryComponentBaseDate.QueryTimeView(getContext());
            queryDateView.queryButton.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(android.view.View v)
                {
                    refreshRequest();
                }
            });
            // Index 0 puts the date view before the children the base class has already added.
            addView(queryDateView, 0);
        }
    }

    public boolean isTodayQuery()
    {
        return !history;
    }

    @Override
    public void request()
    {
        refreshRequest();
    }

    public void refreshRequest()
    {
        MiddlewareProxy.request(frameId, pageId, getInstanceId(), getRequestText());
    }

    public String getRequestText()
    {
        // The base text is empty; a subclass can override it to send query conditions, such as the
        // chosen dates.
        return "";
    }
}
