/*
 * Shows how much volume traded at each price for the stock in stockInfo. request sends the stock
 * through StockPageComponent.request under StockCJMX.PAGE_ID. receive then reads two columns from
 * the reply, sums the volumes by price, highest price first, and posts the finished text to the
 * view. parseRuntimeParam must set stockInfo before request is useful.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.ActionData;
import unnamed.StockInfo;
import unnamed.UiMessage;

/**
 * The deal statistics of the stock page: the volume dealt at each price, highest price first,
 * summed from the same deals as the details (frame 2205, page 1206).
 */
public class CJTJList extends TextView implements StockPageComponent
{
    public StockInfo stockInfo;

    public CJTJList(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void requestOnClickToVisible()
    {
        request();
    }

    @Override
    public void request()
    {
        StockPageComponent.request(this, StockCJMX.PAGE_ID, stockInfo, "");
    }

    @Override
    public void receive(UiMessage message)
    {
        // A null result leaves the text from the last reply on screen. Otherwise the first column
        // holds the prices and the second the volumes, and both are read row by row.
        String[][] columns = StockPageComponent.columns(message, 10, 13);
        if (columns == null)
        {
            return;
        }
        String[] prices = columns[0], volumes = columns[1];
        // Keys are parsed doubles, so "10.5" and "10.50" fall on the same key. Reverse order puts
        // the highest price first.
        Map<Double, Long> byPrice = new TreeMap<>(Collections.reverseOrder());
        Map<Double, String> texts = new TreeMap<>();
        for (int i = 0; i < prices.length && i < volumes.length; i++)
        {
            try
            {
                double price = Double.parseDouble(prices[i]);
                // If the volume does not parse, the exception is thrown before texts.put, so that
                // price gets neither a sum nor a text. Example: prices {"10.5","10.50","10.4"}
                // with volumes {"100","200","50"} give 10.5→300 and 10.4→50. The later put keeps
                // "10.50" as the shown text, so the lines are "10.50  300" and "10.4  50".
                byPrice.merge(price, Long.parseLong(volumes[i]), Long::sum);
                texts.put(price, prices[i]);
            }
            catch (NumberFormatException e)
            {
                // a deal without a number is left out of the sums
            }
        }
        final List<String> lines = new ArrayList<>();
        for (Map.Entry<Double, Long> e : byPrice.entrySet())
        {
            lines.add(texts.get(e.getKey()) + "  " + e.getValue());
        }
        // setText is queued with post, so it runs on the view's UI thread. An empty map gives
        // empty text.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                setText(TextUtils.join("\n", lines));
            }
        });
    }

    @Override
    public void parseRuntimeParam(ActionData param)
    {
        stockInfo = StockPageComponent.stockOf(param, stockInfo);
    }
}
