package com.evtanix.android.weituo.hkustrade.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.StockWDMMView;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.Dispatcher;
import unnamed.UiMessage;

/**
 * The quote line of the HK/US order form: the StockWDMMView quote of the chosen stock, and its
 * first ask (buy side) and bid (sell side) price, the last price when the quote has none.
 */
public class StockYDMMView extends StockWDMMView
{
    private String askPrice;
    private String bidPrice;

    public StockYDMMView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void receive(UiMessage message)
    {
        if (message instanceof StuffTableStruct)
        {
            StuffTableStruct table = (StuffTableStruct) message;
            String last = cell(table, 10);
            askPrice = cell(table, 30) != null ? cell(table, 30) : last;
            bidPrice = cell(table, 24) != null ? cell(table, 24) : last;
        }
        super.receive(message);
    }

    private static String cell(StuffTableStruct table, int id)
    {
        String[] column = table.getData(id);
        return column != null && column.length > 0 ? column[0] : null;
    }

    public String getCurrenrPrice(boolean buy)
    {
        return buy ? askPrice : bidPrice;
    }

    public void requestStopRealTimeData()
    {
        Dispatcher.removeInstance(this);
    }

    public void clearData()
    {
        setText("");
        askPrice = null;
        bidPrice = null;
    }

    public void onRemove()
    {
        requestStopRealTimeData();
        stockInfo = null;
    }
}
