package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionData;
import unnamed.DispatchOption;
import unnamed.Dispatcher;
import unnamed.PageComponent;
import unnamed.StockInfo;
import unnamed.UiMessage;

/**
 * The stock page's deal details: the latest deals of the stock, newest first, from the deals
 * request (frame 2205, page 1206; columns 1 time, 10 price, 13 volume).
 */
public class StockCJMX extends ListView implements PageComponent, DispatchOption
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
        if (stockInfo != null && stockInfo.stockCode != null)
        {
            MiddlewareProxy.request(StockWDMM.FRAME_ID, PAGE_ID, Dispatcher.getInstanceId(this),
                    "stockcode=" + stockInfo.stockCode);
        }
    }

    public void removeRequestStruct()
    {
        Dispatcher.removeInstance(this);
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
        String[] volumes = table.getData(13);
        if (times == null || prices == null || volumes == null)
        {
            return;
        }
        final List<String> lines = new ArrayList<>();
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
        if (param != null && param.getData() instanceof StockInfo)
        {
            stockInfo = (StockInfo) param.getData();
        }
    }

    @Override
    public void onBackground()
    {
        removeRequestStruct();
    }

    @Override
    public void onRemove()
    {
        removeRequestStruct();
    }
}
