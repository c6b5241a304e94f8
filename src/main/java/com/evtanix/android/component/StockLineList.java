package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.StockInfo;

/**
 * A list of stocks, one line of text a stock (the self-stock list, the trade pages' holdings): the
 * rows of a reply are shown on the UI thread, and their stocks kept in the list's order.
 */
public class StockLineList extends ListView
{
    /** The stocks the rows show, in the list's order. */
    public final List<StockInfo> stocks = new ArrayList<>();

    public StockLineList(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public StockLineList(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public StockLineList(Context context)
    {
        super(context);
    }

    /** Shows the rows on the UI thread. */
    protected void showLater(final List<StockInfo> rows, final List<String> lines)
    {
        post(new Runnable()
        {
            @Override
            public void run()
            {
                show(rows, lines);
            }
        });
    }

    protected void show(List<StockInfo> rows, List<String> lines)
    {
        stocks.clear();
        stocks.addAll(rows);
        setAdapter(new ArrayAdapter<String>(getContext(), R.layout.view_list_menu_item, lines));
    }
}
