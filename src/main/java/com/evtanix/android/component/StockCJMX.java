/*
 * Requests the deals of the current stock through StockPageComponent, turns the time, price and
 * volume columns of the table reply into text lines, and sets them as the list's adapter on the UI
 * thread. The stock comes from the page parameter, and a parameter without a stock keeps the
 * previous one. Going to the background or being removed stops replies through the interface's
 * default methods.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionData;
import unnamed.StockInfo;
import unnamed.UiMessage;

/**
 * The stock page's deal details: the latest deals of the stock, newest first, from the deals
 * request (frame 2205, page 1206; columns 1 time, 10 price, 13 volume).
 */
public class StockCJMX extends ListView implements StockPageComponent
{
    public static final int PAGE_ID = 1206;

    public StockInfo stockInfo;

    public StockCJMX(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public StockInfo getStockInfo()
    {
        return stockInfo;
    }

    public void setTheme()
    {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.curve_bg));
    }

    public void requestOnClickToVisible()
    {
        request();
    }

    @Override
    public void request()
    {
        // Sends nothing while the stock or its code is unknown; no extra parameters follow the
        // code.
        StockPageComponent.request(this, PAGE_ID, stockInfo, "");
    }

    @Override
    public void receive(UiMessage message)
    {
        // A reply that is not a table, or that lacks any of the three columns, is dropped whole.
        String[][] columns = StockPageComponent.columns(message, 1, 10, 13);
        if (columns == null)
        {
            return;
        }
        String[] times = columns[0], prices = columns[1], volumes = columns[2];
        final List<String> lines = new ArrayList<>();
        // Stops at the shortest column, so 20 times with 19 prices give 19 lines.
        for (int i = 0; i < times.length && i < prices.length && i < volumes.length; i++)
        {
            lines.add(times[i] + "  " + prices[i] + "  " + volumes[i]);
        }
        post(new Runnable()
        {
            @Override
            public void run()
            {
                setAdapter(new ArrayAdapter<String>(getContext(), R.layout.view_list_menu_item, lines));
            }
        });
    }

    @Override
    public void parseRuntimeParam(ActionData param)
    {
        stockInfo = StockPageComponent.stockOf(param, stockInfo);
    }
}
