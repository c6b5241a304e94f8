/*
 * A query page for fund flow records filtered by a date range. The constructor sets the base
 * class's frame and page ids, and onFinishInflate sets the default query period from integer
 * resources. requestByDate then sends the chosen range through MiddlewareProxy, and resetQuery
 * clears the period.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.weituo.base.WeiTuoQueryComponentBaseDate;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.PageLifecycle;
import unnamed.TitleStruct;

//资金流水
public class ZijinDetailQuery extends WeiTuoQueryComponentBaseDate implements PageLifecycle {
    public ZijinDetailQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ids are set in the constructor, so they are in place before any request the base
        // class makes.
        init();
    }

    private void init(){
        FRAME_ID = 2611;

        PAGE_ID = 20113;

    }

    @Override
    public String getNoDataTipStr() {
        return getResources().getString(R.string.no_zj_return);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setTitle(getResources().getString(R.string.zjls_title));
        return titleStruct;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The start and end of the default period come from integer resources, so they can be
        // changed without touching this code.
        mQueryTimeView.setQueryTime(getResources().getInteger(R.integer.zijin_detail_query_interval),
                getResources().getInteger(R.integer.zijin_detail_query_interval_end));
    }

    @Override
    public void requestByDate(String startDate, String endDate) {
        // Only when both dates are empty is the request built with empty strings. If only one is
        // empty, both values are passed through unchanged.
        if (isDateEmpty(startDate) && isDateEmpty(endDate)) {
            MiddlewareProxy.request(FRAME_ID, PAGE_ID, getInstanceId(), buildDateRequest("", ""));
        } else {
            MiddlewareProxy.request(FRAME_ID, PAGE_ID, getInstanceId(), buildDateRequest(startDate, endDate));
        }
    }

    @Override
    public void resetQuery() {
        super.resetQuery();
        // After the base reset, the query time is set to 0.
        mQueryTimeView.setQueryTime(0);
    }
}
