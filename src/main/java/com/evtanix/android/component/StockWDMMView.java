package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.DispatchOption;
import unnamed.Dispatcher;
import unnamed.RequestFactory;
import unnamed.StockInfo;
import unnamed.UiMessage;

/**
 * The quote panel of a trade page: the stock's name and price with its limits up and down, from
 * the quote request (page 1260) kept in the request buffer of the shown page and sent with it.
 */
public class StockWDMMView extends TextView implements DispatchOption
{
    public StockInfo stockInfo;
    /** The frame the quote is asked on; 0 for the shown page's. */
    public int frameId;
    /** Whether replies are shown (false while the page's contract is reset). */
    public boolean needSetData = true;
    public String lastPrice;
    private final java.util.List<OnPriceSelectListener> listeners = new java.util.ArrayList<OnPriceSelectListener>();

    /** Told the price tapped on the panel. */
    public interface OnPriceSelectListener
    {
        void notifySelectPrice(String price);
    }

    public StockWDMMView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOnClickListener(v -> {
            for (OnPriceSelectListener listener : new java.util.ArrayList<OnPriceSelectListener>(listeners))
            {
                listener.notifySelectPrice(lastPrice);
            }
        });
    }

    public void addStockWDMMSelectChangeListner(OnPriceSelectListener listener)
    {
        listeners.add(listener);
    }

    public void removeStockWDMMSelectChangeListner(OnPriceSelectListener listener)
    {
        listeners.remove(listener);
    }

    public void setFrameid(int frameId)
    {
        this.frameId = frameId;
    }

    public void setIsNeedSetData(boolean needSetData)
    {
        this.needSetData = needSetData;
    }

    /** Stops the quote: replies to earlier requests no longer reach this view. */
    public void requestStopRealTimeData()
    {
        Dispatcher.removeInstance(this);
    }

    public String getLastPrice()
    {
        return lastPrice;
    }

    public void clearData()
    {
        lastPrice = null;
        setText("");
    }

    public void onRemove()
    {
        requestStopRealTimeData();
        listeners.clear();
    }

    public void setStockInfo(StockInfo stockInfo)
    {
        this.stockInfo = stockInfo;
    }

    public void addRequestToRealdataBuff()
    {
        if (stockInfo != null)
        {
            MiddlewareProxy.addRequestToBuffer(frameId != 0 ? frameId : MiddlewareProxy.getCurrentPageId(), 1260, Dispatcher.getInstanceId(this),
                    RequestFactory.create().put(2102, stockInfo.stockCode).build());
            MiddlewareProxy.requestFlush(false);
        }
    }

    @Override
    public void request()
    {
        addRequestToRealdataBuff();
    }

    @Override
    public void receive(UiMessage message)
    {
        if (!(message instanceof StuffTableStruct) || !needSetData)
        {
            return;
        }
        StuffTableStruct table = (StuffTableStruct) message;
        lastPrice = cell(table, 10);
        final String text = cell(table, 55) + " " + cell(table, 10) + "  " + cell(table, 69) + " / " + cell(table, 70);
        post(new Runnable()
        {
            @Override
            public void run()
            {
                setText(text);
            }
        });
    }

    private static String cell(StuffTableStruct table, int id)
    {
        String[] column = table.getData(id);
        return column != null && column.length > 0 ? column[0] : "";
    }
}
