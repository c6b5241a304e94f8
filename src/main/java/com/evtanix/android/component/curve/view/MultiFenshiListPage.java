/*
 * Rebuilds its rows on every onForeground: it removes the earlier rows, inflates one row per stock
 * from SelfStockManager, gives each row its StockInfo, starts it with onShow, and sets a new
 * adapter that returns these prebuilt views. onBackground passes to every row, and onRemove passes
 * to every row and then drops them all. A tap looks up the row's stock and sends it as a
 * StockAction through MiddlewareProxy.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionPacket;
import unnamed.PageComponent;
import unnamed.SelfStock;
import unnamed.SelfStockManager;
import unnamed.StockAction;
import unnamed.StockInfo;

/**
 * The self stocks' intraday rows (page 2238, the landscape side of the self-stock page 2201): one
 * MultiFenshiItemContainer a self stock, each asking its day's curve while the page is shown; a
 * row opens its stock page.
 */
public class MultiFenshiListPage extends ListView implements PageComponent, AdapterView.OnItemClickListener
{
    /**
     * The row views are owned here and served as they are by the adapter, so each row keeps its
     * own state across scrolling.
     */
    private final List<MultiFenshiItemContainer> rows = new ArrayList<>();

    public MultiFenshiListPage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOnItemClickListener(this);
    }

    @Override
    public void onForeground()
    {
        // Stops and drops the previous rows first, so a repeated foreground neither leaves old
        // rows running nor lists them twice.
        onRemove();
        for (SelfStock stock : SelfStockManager.getInstance().getStockList())
        {
            MultiFenshiItemContainer row = (MultiFenshiItemContainer) LayoutInflater.from(getContext())
                    .inflate(R.layout.view_multi_fenshi_item, this, false);
            row.rendering(new StockInfo(stock.getName(), stock.getCode(), stock.getMarket()));
            row.onShow();
            rows.add(row);
        }
        // A new adapter is set each time, so the list matches the stock list as read at this
        // foreground.
        setAdapter(new BaseAdapter()
        {
            @Override
            public int getCount()
            {
                return rows.size();
            }

            @Override
            public Object getItem(int position)
            {
                return rows.get(position).getStockInfo();
            }

            @Override
            public long getItemId(int position)
            {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                // Returns the prebuilt row whatever convertView is, so views are never swapped
                // between stocks.
                return rows.get(position);
            }
        });
    }

    @Override
    public void onBackground()
    {
        for (MultiFenshiItemContainer row : rows)
        {
            row.onBackground();
        }
    }

    @Override
    public void onRemove()
    {
        for (MultiFenshiItemContainer row : rows)
        {
            row.onRemove();
        }
        // The adapter reads this same list, so it is empty until the next onForeground refills it.
        rows.clear();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        StockInfo stock = rows.get(position).getStockInfo();
        // Builds the action for the tapped stock with its market id, and the StockInfo goes along
        // in the ActionPacket.
        StockAction action = new StockAction(1, 2205, (byte) 1, stock.marketId);
        action.setParam(new ActionPacket(1, stock));
        MiddlewareProxy.executorAction(action);
    }
}
