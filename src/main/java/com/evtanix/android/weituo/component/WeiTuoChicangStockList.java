/*
 * Shows the account's stock holdings in the inner ListView with id stockcodelist, asking page 1808
 * of frame 2605 each time the view is attached and on requestByRefresh. receive turns each reply
 * row into one space-joined line of six columns, keeps the table in shownTable and posts a new
 * adapter to the view's thread. The click listener added through addItemClickStockSelectListner
 * reads the name and code at the tapped position from the last table received and passes them on
 * as a StockInfo. Because list is looked up in onFinishInflate, that listener and the posted
 * adapter both depend on inflation having finished first.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DispatchOption;
import unnamed.Dispatcher;
import unnamed.StockInfo;
import unnamed.UiMessage;

/**
 * The stock holdings of the account (2605/1808) in its list (stockcodelist): one line per
 * holding, name, code, quantity, available, market value and floating profit.
 */
public class WeiTuoChicangStockList extends LinearLayout implements DispatchOption
{
    private ListView list;

    public WeiTuoChicangStockList(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // list is assigned only here, so adding the click listener and setting the adapter both
        // need inflation to have finished.
        list = (ListView) findViewById(R.id.stockcodelist);
    }

    /** Shown with its page: asks for the holdings. */
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        request();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Drops this view's dispatcher registration once it leaves the window; the next attach
        // sends a fresh request.
        Dispatcher.removeInstance(this);
    }

    public void requestByRefresh()
    {
        request();
    }

    @Override
    public void request()
    {
        // The empty parameter string asks for all holdings with no filter.
        MiddlewareProxy.request(2605, 1808, Dispatcher.getInstanceId(this), "");
    }

    @Override
    public void receive(UiMessage message)
    {
        if (!(message instanceof StuffTableStruct))
        {
            return;
        }
        StuffTableStruct table = (StuffTableStruct) message;
        // Kept so that a tap can map its list position back to this table: adapter position r is
        // table row r.
        shownTable = table;
        // The six columns appear in each line in the order the class comment lists them: name,
        // code, quantity, available, market value and floating profit.
        int[] ids = {2103, 2102, 2117, 2121, 2125, 2147};
        final List<String> rows = new ArrayList<>();
        for (int r = 0; r < table.getRow(); r++)
        {
            StringBuilder line = new StringBuilder();
            for (int id : ids)
            {
                String[] column = table.getData(id);
                // A missing or short column gives an empty cell. For example, cells "A", "600000",
                // "", "100", "", "" produce "A 600000  100   ", which trim turns into "A 600000
                // 100" with the inner double space kept.
                line.append(column != null && r < column.length ? column[r] : "").append(' ');
            }
            rows.add(line.toString().trim());
        }
        post(new Runnable()
        {
            @Override
            public void run()
            {
                // The rows use the platform's one-line simple_list_item_1 layout, not a themed
                // row.
                list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, rows));
            }
        });
    }

    public void initTheme()
    {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
    }
    /** Told of the stock of a tapped row. */
    public interface OnStockSelectListener
    {
        void notifySelectStock(StockInfo stockInfo);
    }

    private StuffTableStruct shownTable;
    public boolean inTransaction;
    public boolean swipeDisabled;

    public void addItemClickStockSelectListner(final OnStockSelectListener listener)
    {
        list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id)
            {
                String[] names = shownTable.getData(2103);
                String[] codes = shownTable.getData(2102);
                // Taps past the end of the code column are ignored; the name is null when column
                // 2103 is absent.
                if (codes != null && position < codes.length)
                {
                    listener.notifySelectStock(new StockInfo(names != null ? names[position] : null, codes[position]));
                }
            }
        });
    }

    public void setIsInTransation(boolean inTransaction)
    {
        this.inTransaction = inTransaction;
    }

    public void setIsDisableSwipeListView(boolean disabled)
    {
        swipeDisabled = disabled;
    }

    public void onRemove()
    {
        // Lets the owner drop the dispatcher registration directly, just as detaching from the
        // window does.
        Dispatcher.removeInstance(this);
    }
}
