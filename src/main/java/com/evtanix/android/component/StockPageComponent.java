package com.evtanix.android.component;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.ActionData;
import unnamed.DispatchOption;
import unnamed.Dispatcher;
import unnamed.PageComponent;
import unnamed.StockInfo;
import unnamed.UiMessage;

/**
 * A component of the stock page (2205) that asks the page's frame about the page's stock (the order
 * book, the deals, their statistics): it takes the stock from the page's parameter, and its replies
 * stop when the page goes behind or away.
 */
public interface StockPageComponent extends PageComponent, DispatchOption
{
    /** The stock a page parameter carries, else the one given. */
    static StockInfo stockOf(ActionData param, StockInfo current)
    {
        return param != null && param.getData() instanceof StockInfo ? (StockInfo) param.getData() : current;
    }

    /** Asks the stock page's frame (page pageId) about the stock; the reply goes to the component. */
    static void request(StockPageComponent component, int pageId, StockInfo stock, String more)
    {
        if (stock != null && stock.stockCode != null)
        {
            MiddlewareProxy.request(StockWDMM.FRAME_ID, pageId, Dispatcher.getInstanceId(component),
                    "stockcode=" + stock.stockCode + more);
        }
    }

    /** The columns of a table reply by their ids; null for another reply or a missing column. */
    static String[][] columns(UiMessage message, int... ids)
    {
        String[][] columns = new String[ids.length][];
        for (int i = 0; i < ids.length; i++)
        {
            columns[i] = message instanceof StuffTableStruct ? ((StuffTableStruct) message).getData(ids[i]) : null;
            if (columns[i] == null)
            {
                return null;
            }
        }
        return columns;
    }

    /** Stops the replies coming to this component. */
    default void removeRequestStruct()
    {
        Dispatcher.removeInstance(this);
    }

    @Override
    default void onBackground()
    {
        removeRequestStruct();
    }

    @Override
    default void onRemove()
    {
        removeRequestStruct();
    }
}
