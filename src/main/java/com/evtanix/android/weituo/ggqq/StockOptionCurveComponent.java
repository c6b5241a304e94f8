/*
 * Shows an index bar above a curve line that stays hidden until it is opened. setIndexBarValues
 * fills the bar from the first row of values. showCurveViewIfComponentVisible marks the curve
 * open, shows it and asks for the contract's minutes; receive then writes the time range and
 * latest price on the view's thread. request sends nothing until both a stock code is set and the
 * curve is open, so setFrameid and setStockCode must come before opening. dismissCurveView only
 * hides the curve, while onRemove drops the dispatcher registration.
 */
package com.evtanix.android.weituo.ggqq;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.DispatchOption;
import unnamed.Dispatcher;
import unnamed.UiMessage;

/**
 * The option order page's curve: an index bar (name, change, price of the contract) and, once
 * opened by a pull, the contract's intraday minutes (page 1236 on its frame: time 1, price 10).
 */
public class StockOptionCurveComponent extends LinearLayout implements DispatchOption
{
    public int frameId;
    public String stockCode;
    public TextView indexBar;
    public TextView curveView;
    /**
     * Gates request: minutes are asked for only while the curve is shown.
     */
    public boolean curveOpen;

    public StockOptionCurveComponent(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        indexBar = new TextView(context);
        curveView = new TextView(context);
        curveView.setVisibility(GONE);
        addView(indexBar);
        addView(curveView);
    }

    public void setFrameid(int frameId)
    {
        this.frameId = frameId;
    }

    public void setStockCode(String stockCode)
    {
        this.stockCode = stockCode;
    }

    @Override
    public void request()
    {
        if (stockCode != null && curveOpen)
        {
            // This only queues the request; showCurveViewIfComponentVisible flushes the buffer
            // right after calling it.
            MiddlewareProxy.addRequestToBuffer(frameId, 1236, Dispatcher.getInstanceId(this), "\nstockcode=" + stockCode);
        }
    }

    @Override
    public void receive(UiMessage message)
    {
        if (!(message instanceof StuffTableStruct))
        {
            return;
        }
        StuffTableStruct table = (StuffTableStruct) message;
        String[] times = table.getData(1);
        String[] prices = table.getData(10);
        // A missing column or an answer with no prices leaves the curve's text unchanged.
        if (times == null || prices == null || prices.length == 0)
        {
            return;
        }
        // Only the first and last time and the last price are used: times {"0930", "1130"} with
        // last price "3.21" give "分时 0930-1130  最新 3.21".
        final String text = "分时 " + times[0] + "-" + times[times.length - 1] + "  最新 " + prices[prices.length - 1];
        // Posting runs setText on the view's UI thread, whatever thread delivered the answer.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                curveView.setText(text);
            }
        });
    }

    /** The values of the index bar: a row of STUFF_FIELD_IDS columns, the first row shown. */
    public void setIndexBarValues(String[][] values, int[][] colors)
    {
        // With no rows the bar keeps its old text.
        if (values.length == 0)
        {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String value : values[0])
        {
            if (value != null)
            {
                // Null cells are skipped with no separator, so {"A", null, "3.21"} gives "A
                // 3.21".
                text.append(text.length() > 0 ? "  " : "").append(value);
            }
        }
        indexBar.setText(text);
    }

    public boolean isCurveOpen()
    {
        return curveOpen;
    }

    public void showCurveViewIfComponentVisible()
    {
        // A hidden component neither opens the curve nor sends a request.
        if (getVisibility() == VISIBLE)
        {
            curveOpen = true;
            curveView.setVisibility(VISIBLE);
            request();
            MiddlewareProxy.requestFlush(false);
        }
    }

    public void dismissCurveView()
    {
        curveOpen = false;
        curveView.setVisibility(GONE);
    }

    public void onRemove()
    {
        Dispatcher.removeInstance(this);
    }
}
