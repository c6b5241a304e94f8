/*
 * Shows one line of name and price for the stock handed in by parseRuntimeParam. onForeground
 * requests that stock's quote, and receive formats the first row of the reply and sets it on the
 * UI thread. The drawer calls only change visibility. onBackground stops the dispatch and, when
 * leaving, drops the stock, so later requests send nothing until a new stock is set.
 */
package com.evtanix.android.component.hangqing.selfcode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.android.component.SelfStockTab;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import unnamed.ActionData;
import unnamed.DispatchOption;
import unnamed.Dispatcher;
import unnamed.StockInfo;
import unnamed.UiMessage;

/**
 * The overlay in the self-stock page's drawer: the quote (frame 2205, page 1260) of the self stock
 * the list has chosen, asked while the drawer is open.
 */
public class SelfCodeDpOverLayContainer extends TextView implements DispatchOption
{
    private StockInfo stockInfo;
    private SelfStockTab selfStockTab;

    public SelfCodeDpOverLayContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void initTheme()
    {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hq_global_bg));
    }

    public void setSelfStockTab(SelfStockTab tab)
    {
        selfStockTab = tab;
    }

    public void parseRuntimeParam(ActionData data)
    {
        // Run data that is not a StockInfo leaves the previous stock in place.
        if (data != null && data.getData() instanceof StockInfo)
        {
            stockInfo = (StockInfo) data.getData();
        }
    }

    public void onForeground()
    {
        request();
    }

    @Override
    public void request()
    {
        // Without a stock or a code nothing is requested, and the text keeps its last value.
        if (stockInfo != null && stockInfo.stockCode != null)
        {
            MiddlewareProxy.request(2205, 1260, Dispatcher.getInstanceId(this), "stockcode=" + stockInfo.stockCode);
        }
    }

    @Override
    public void receive(UiMessage message)
    {
        if (message instanceof StuffTableStruct)
        {
            StuffTableStruct table = (StuffTableStruct) message;
            String[] name = table.getData(55);
            String[] price = table.getData(10);
            // Only the first row is read; a missing name column gives an empty name, and a missing
            // price shows "--".
            final String text = (name == null ? "" : name[0]) + "  " + (price == null ? "--" : price[0]);
            post(() -> setText(text));
        }
    }

    public void onDrawerOpened()
    {
        setVisibility(VISIBLE);
    }

    public void onDrawerClosed()
    {
        // INVISIBLE keeps the overlay's space in the layout, unlike GONE.
        setVisibility(INVISIBLE);
    }

    /** Stops the quote; a drawer closed for good (true: the page left) also forgets the stock. */
    public void onBackground(boolean leaving)
    {
        // With leaving false the stock is kept, so the next onForeground requests it again.
        Dispatcher.removeInstance(this);
        if (leaving)
        {
            stockInfo = null;
        }
    }

    public void onRemove()
    {
        onBackground(true);
        // Drops the tab reference that setSelfStockTab stored.
        selfStockTab = null;
    }
}
