/*
 * Shows the option account's open orders and cancels them. receive handles two kinds of message: a
 * table rebuilds the rows, and a NoticeMessage shows a dialog. The adapter's texts and the numbers
 * list stay parallel by position, so a tap takes its order number from the same index. Both are
 * replaced together on the UI thread.
 */
package com.evtanix.android.weituo.ggqq;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogFactory;
import unnamed.DispatchOption;
import unnamed.Dispatcher;
import unnamed.NoticeMessage;
import unnamed.RequestFactory;
import unnamed.UiMessage;

/**
 * The option account's open orders on the option order page (3616/22012: 2135 number, 2102
 * code, 2103 name, 2109 operation, 2127 price, 2126 volume); a tapped row is cancelled after a
 * confirm (3616/22013 with 2135), and the list reloads after the result.
 */
public class StockOptionCheDanList extends ListView implements DispatchOption, AdapterView.OnItemClickListener
{
    public static final int FRAME_ID = 3616;
    public static final int PAGE_ID = 22012;
    public static final int CANCEL_PAGE_ID = 22013;

    private final ArrayAdapter<String> adapter;
    /**
     * Holds each row's order number (2135) at the same index as its adapter text; it is replaced,
     * not changed, on each update.
     */
    private List<String> numbers = new ArrayList<String>();
    /**
     * Stored by setCheDanAll and used nowhere else in this class.
     */
    public ImageView cheDanAll;

    public StockOptionCheDanList(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    public void setCheDanAll(ImageView view)
    {
        cheDanAll = view;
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
    public void receive(final UiMessage message)
    {
        if (message instanceof NoticeMessage)
        {
            // Every notice, whatever its content, shows an OK dialog and triggers a reload right
            // away, without waiting for OK.
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    NoticeMessage notice = (NoticeMessage) message;
                    Dialog dialog = DialogFactory.createDialog(getContext(), notice.getCaption(), notice.getContent(),
                            getResources().getString(R.string.button_ok));
                    dialog.findViewById(R.id.ok_btn).setOnClickListener(v -> dialog.dismiss());
                    dialog.show();
                    requestByRefresh();
                }
            });
            return;
        }
        if (!(message instanceof StuffTableStruct))
        {
            return;
        }
        StuffTableStruct table = (StuffTableStruct) message;
        final List<String> rows = new ArrayList<String>();
        final List<String> nos = new ArrayList<String>();
        // One text per row, as name, operation, price and volume; for example the values "ABC",
        // "买入", "0.1500" and "2" give "ABC 买入 0.1500 x 2".
        for (int r = 0; r < table.getRow(); r++)
        {
            nos.add(table.getData(2135)[r]);
            rows.add(table.getData(2103)[r] + " " + table.getData(2109)[r] + " " + table.getData(2127)[r] + " x "
                    + table.getData(2126)[r]);
        }
        // The lists are built in receive's thread, and only the swap goes through post. The
        // numbers and the adapter change in the same runnable, so a tap never sees them out of
        // step.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                numbers = nos;
                adapter.clear();
                adapter.addAll(rows);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The order number is taken when the row is tapped, so OK cancels that order even if the
        // list reloads while the dialog is open.
        final String no = numbers.get(position);
        final Dialog dialog = DialogFactory.createDialog(getContext(), "撤单确认", (CharSequence) ("撤销委托 " + adapter.getItem(position) + "?"),
                getResources().getString(R.string.button_cancel), getResources().getString(R.string.button_ok));
        dialog.findViewById(R.id.ok_btn).setOnClickListener(v -> {
            // The cancel request carries only field 2135; its result comes back to receive as a
            // notice, which shows it and reloads.
            MiddlewareProxy.request(FRAME_ID, CANCEL_PAGE_ID, Dispatcher.getInstanceId(this),
                    RequestFactory.create().put(2135, no).build());
            dialog.dismiss();
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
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
