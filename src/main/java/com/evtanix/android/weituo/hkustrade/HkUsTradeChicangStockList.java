/*
 * Keeps the inherited holdings display but replaces its request. The holdings come from page 22111
 * on frame 3301, sent under this view's dispatcher id with an empty body.
 */
package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.Dispatcher;

/**
 * The holdings of the HK/US trade account (3301/22111) under the HK/US order form.
 */
public class HkUsTradeChicangStockList extends WeiTuoChicangStockList
{
    public HkUsTradeChicangStockList(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void request()
    {
        // The dispatcher id is the route by which the answer reaches this list's receive.
        MiddlewareProxy.request(3301, 22111, Dispatcher.getInstanceId(this), "");
    }
}
