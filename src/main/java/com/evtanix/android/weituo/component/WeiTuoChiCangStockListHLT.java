/*
 * Fetches the HLT holdings from page 1808 of frame 2605, filtered on control 2212, and shows each
 * returned row as one text line. request, also reached through requestByRefresh, sends the query
 * under this view's dispatcher id. receive builds the lines from the reply table's columns and
 * then posts the adapter swap to the view's thread.
 */
package com.evtanix.android.weituo.component;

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

import unnamed.DispatchOption;
import unnamed.Dispatcher;
import unnamed.UiMessage;

/**
 * The holdings list of the HLT holdings page (2605/1808 with 2212=type*hlt|): one line per
 * holding, name, code, available and market value.
 */
public class WeiTuoChiCangStockListHLT extends ListView implements DispatchOption
{
    public WeiTuoChiCangStockListHLT(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void requestByRefresh()
    {
        request();
    }

    @Override
    public void request()
    {
        // The single control pair (ctrlcount=1, ctrlid_0=2212, ctrlvalue_0) narrows the holdings
        // to the HLT type, and the instance id routes the reply back to receive.
        MiddlewareProxy.request(2605, 1808, Dispatcher.getInstanceId(this),
                "ctrlcount=1\nctrlid_0=2212\nctrlvalue_0=type*hlt|");
    }

    @Override
    public void receive(UiMessage message)
    {
        // Replies of any other kind are ignored, so the list shown stays as it is.
        if (!(message instanceof StuffTableStruct))
        {
            return;
        }
        StuffTableStruct table = (StuffTableStruct) message;
        String[] names = table.getData(2103);
        String[] codes = table.getData(2102);
        String[] usable = table.getData(2121);
        String[] values = table.getData(2125);
        final List<String> rows = new ArrayList<>();
        // With no name or code column no line is built, so an empty adapter replaces the list; the
        // table's row count bounds the loop.
        for (int i = 0; names != null && codes != null && i < table.getRow(); i++)
        {
            // Example: name "A", code "600000", available "100" and no 2125 column give "A 600000
            // 100 ", with a trailing space from the empty cell.
            rows.add(names[i] + " " + codes[i] + " " + cell(usable, i) + " " + cell(values, i));
        }
        // The rows are built off the view's thread, but the adapter is only set inside post so the
        // ListView changes on its own thread.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                setAdapter(new ArrayAdapter<String>(getContext(), R.layout.view_list_menu_item, rows));
            }
        });
    }

    private static String cell(String[] column, int row)
    {
        // Returns "" when the column is missing or shorter than row, so a partial reply still
        // yields a line.
        return column != null && row < column.length ? column[row] : "";
    }

    public void initTheme()
    {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
    }
}
