/*
 * Shows the option account's holdings. receive turns each table row into an ItemModel holding the
 * FIELDS columns, plus one display text. models and the adapter's texts are replaced together on
 * the UI thread, so a tapped position finds its model. A tap builds an OptionContract from that
 * model and passes it to every registered select listener.
 */
package com.evtanix.android.weituo.ggqq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DispatchOption;
import unnamed.Dispatcher;
import unnamed.OptionContract;
import unnamed.UiMessage;

/**
 * The option account's holdings on the option order page (3616/22011, a table of the fields of
 * StockOptionChicangView.ItemModel); a tapped row selects its contract.
 */
public class StockOptionChicangList extends ListView implements DispatchOption, AdapterView.OnItemClickListener
{
    public static final int FRAME_ID = 3616;
    public static final int PAGE_ID = 22011;
    /**
     * The columns copied into each ItemModel; the display text and the contract are built from
     * these ids alone.
     */
    public static final int[] FIELDS = {3950, 3951, 3952, 3953, 3955, 3956, 3957};

    public interface OnStockSelectListener
    {
        void notifySelectStock(OptionContract contract);
    }

    /**
     * Kept in the order added; a listener added twice is notified twice, and remove drops one
     * entry.
     */
    private final List<OnStockSelectListener> listeners = new ArrayList<OnStockSelectListener>();
    private List<StockOptionChicangView.ItemModel> models = new ArrayList<StockOptionChicangView.ItemModel>();
    private final ArrayAdapter<String> adapter;

    public StockOptionChicangList(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    public void addItemClickStockSelectListner(OnStockSelectListener listener)
    {
        listeners.add(listener);
    }

    public void removeItemClickStockSelectListner(OnStockSelectListener listener)
    {
        listeners.remove(listener);
    }

    public List<StockOptionChicangView.ItemModel> getModel()
    {
        // Returns the list itself, which each update replaces, so a caller holding it keeps the
        // older rows after a reload.
        return models;
    }

    public void requestByRefresh()
    {
        MiddlewareProxy.request(FRAME_ID, PAGE_ID, Dispatcher.getInstanceId(this), "");
    }

    @Override
    public void request()
    {
        requestByRefresh();
    }

    @Override
    public void receive(UiMessage message)
    {
        if (!(message instanceof StuffTableStruct))
        {
            return;
        }
        StuffTableStruct table = (StuffTableStruct) message;
        final List<StockOptionChicangView.ItemModel> rows = new ArrayList<StockOptionChicangView.ItemModel>();
        final List<String> texts = new ArrayList<String>();
        for (int r = 0; r < table.getRow(); r++)
        {
            StockOptionChicangView.ItemModel model = new StockOptionChicangView.ItemModel();
            for (int id : FIELDS)
            {
                String[] column = table.getData(id);
                // A column missing from the table is stored as "" instead of null, so display text
                // never shows "null" for it.
                model.values.put(id, column == null ? "" : column[r]);
            }
            rows.add(model);
            // For example, name "X", code "10001", type "权利仓", volume "3" and closable "1" give "X
            // 10001  权利仓 3张 可平1", with two spaces after the code.
            texts.add(model.getValue(3951) + " " + model.getValue(3950) + "  " + model.getValue(3955) + " "
                    + model.getValue(3952) + "张 可平" + model.getValue(3953));
        }
        post(new Runnable()
        {
            @Override
            public void run()
            {
                models = rows;
                adapter.clear();
                adapter.addAll(texts);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        StockOptionChicangView.ItemModel model = models.get(position);
        int market;
        try
        {
            // A market value that is empty or not a number ends the tap silently, and no listener
            // is told.
            market = Integer.parseInt(model.getValue(3957));
        }
        catch (NumberFormatException e)
        {
            return;
        }
        OptionContract contract = new OptionContract(model.getValue(3951), model.getValue(3950),
                market, "1".equals(model.getValue(3957)) ? "上" : "深", model.getValue(3956));
        // The listener list is copied first, so a listener can add or remove listeners while it is
        // notified without breaking the loop.
        for (OnStockSelectListener listener : new ArrayList<OnStockSelectListener>(listeners))
        {
            listener.notifySelectStock(contract);
        }
    }

    public void initTheme()
    {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
    }

    public void onRemove()
    {
        // Unregisters from the Dispatcher, so replies to this instance id are no longer routed
        // here.
        Dispatcher.removeInstance(this);
    }
}
