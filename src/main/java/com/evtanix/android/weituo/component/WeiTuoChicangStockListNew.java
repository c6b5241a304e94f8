/*
 * Lists a frame's holdings from page PAGE_ID, building a StockInfo and a display line for each row
 * and handing both lists to the inherited showLater. request and requestByRefresh both query frame
 * 2605, but only the refresh clears the rows first. A tap looks up the StockInfo at that position
 * in the inherited stocks list. inRZRQTransaction then decides whether the stock is sent as a
 * packet directly or carried into the frame held in transactionFrameId.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.android.component.StockLineList;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionPacket;
import unnamed.ActionRequest;
import unnamed.DispatchOption;
import unnamed.Dispatcher;
import unnamed.StockInfo;
import unnamed.UiMessage;

/**
 * The holdings list of a trade page (page 1808 of the given frame): one line per holding (name,
 * code, available). Tapping a holding opens the trade page of the frame set by
 * {@link #setTransactionFrameId} (buy 2682, sell 2604) with that stock; in a margin trade page it
 * hands the stock to the page shown.
 */
public class WeiTuoChicangStockListNew extends StockLineList implements DispatchOption, AdapterView.OnItemClickListener
{
    /**
     * The page id sent with every holdings request, whichever frame is asked.
     */
    public static final int PAGE_ID = 1808;

    /**
     * The frame opened on a tap unless setTransactionFrameId changes it; by default that is 2604,
     * the sell page.
     */
    public int transactionFrameId = 2604;
    /**
     * When true, a tap sends the stock as an action packet instead of opening a frame.
     */
    public boolean inRZRQTransaction;

    public WeiTuoChicangStockListNew(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Every constructor registers this object as its own item click listener, so onItemClick
        // works however the view is built.
        setOnItemClickListener(this);
    }

    public WeiTuoChicangStockListNew(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOnItemClickListener(this);
    }

    public WeiTuoChicangStockListNew(Context context)
    {
        super(context);
        setOnItemClickListener(this);
    }

    public void setTransactionFrameId(int frameId)
    {
        transactionFrameId = frameId;
    }

    public void setInRZRQTransaction(boolean inRZRQTransaction)
    {
        this.inRZRQTransaction = inRZRQTransaction;
    }

    @Override
    public void request()
    {
        // Unlike requestByRefresh, this leaves the current rows on screen until the reply arrives.
        requestByRefreshByFrameid(2605, false);
    }

    public void requestByRefresh()
    {
        requestByRefreshByFrameid(2605, true);
    }

    /** Asks the frame's holdings; a refresh empties the list until the reply. */
    public void requestByRefreshByFrameid(int frameId, boolean refresh)
    {
        if (refresh)
        {
            show(new ArrayList<StockInfo>(), new ArrayList<String>());
        }
        // frameId selects which frame's page 1808 is asked; the reply reaches receive through this
        // view's instance id.
        MiddlewareProxy.request(frameId, PAGE_ID, Dispatcher.getInstanceId(this), "");
    }

    @Override
    public void receive(UiMessage message)
    {
        if (!(message instanceof StuffTableStruct))
        {
            return;
        }
        StuffTableStruct table = (StuffTableStruct) message;
        String[] codes = table.getData(2102);
        String[] names = table.getData(2103);
        String[] usable = table.getData(2121);
        final List<StockInfo> rows = new ArrayList<>();
        final List<String> lines = new ArrayList<>();
        // Both the name and code columns are required; without them the empty lists passed on
        // clear the display.
        for (int i = 0; codes != null && names != null && i < table.getRow(); i++)
        {
            rows.add(new StockInfo(names[i], codes[i], null));
            // rows and lines grow together, so index i in each describes the same holding.
            // Example: "A", "600000" and available "100" give the line "A 600000 100"; a missing
            // 2121 cell leaves the line ending in a space.
            lines.add(names[i] + " " + codes[i] + " " + (usable != null && i < usable.length ? usable[i] : ""));
        }
        showLater(rows, lines);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // stocks is the inherited list behind the rows; positions outside it, such as after a
        // refresh has emptied it, are ignored.
        if (position < stocks.size())
        {
            gotoTransactionPage(transactionFrameId, stocks.get(position));
        }
    }

    public void gotoTransactionPage(int frameId, StockInfo info)
    {
        if (inRZRQTransaction)
        {
            // In a margin trade page, packet 21 carrying the stock is sent straight to the page
            // shown, and frameId is not used.
            new ActionPacket(21, info).send();
            return;
        }
        // Otherwise an action of type 1 opens frameId with the same packet as its parameter, so
        // the opened page gets the stock.
        ActionRequest action = new ActionRequest(1, frameId);
        action.setParam(new ActionPacket(21, info));
        MiddlewareProxy.executorAction(action);
    }
}
