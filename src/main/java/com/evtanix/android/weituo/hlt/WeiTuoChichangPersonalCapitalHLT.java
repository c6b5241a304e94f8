/*
 * Finds three text fields once the layout is inflated. request asks funds page 1807 on frame 2605
 * under this view's dispatcher id. receive posts a task that writes the first value of columns
 * 36628, 36626 and 36625 into the total assets, market value and available fields. onFinishInflate
 * must have run before an answer arrives, or the fields are still null.
 */
package com.evtanix.android.weituo.hlt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import unnamed.DispatchOption;
import unnamed.Dispatcher;
import unnamed.UiMessage;

/**
 * The capital panel of the HLT holdings page: total assets, market value and available funds of
 * the account (funds query 2605/1807).
 */
public class WeiTuoChichangPersonalCapitalHLT extends LinearLayout implements DispatchOption
{
    public TextView totalAssets;
    public TextView marketValue;
    public TextView available;

    public WeiTuoChichangPersonalCapitalHLT(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        totalAssets = (TextView) findViewById(R.id.hlt_total_assets);
        marketValue = (TextView) findViewById(R.id.hlt_market_value);
        available = (TextView) findViewById(R.id.hlt_available);
    }

    public void requestCurrentPageData()
    {
        // Kept as the page's entry point; it just sends the funds request.
        request();
    }

    @Override
    public void request()
    {
        MiddlewareProxy.request(2605, 1807, Dispatcher.getInstanceId(this), "");
    }

    @Override
    public void receive(UiMessage message)
    {
        // Any message that is not a table is ignored.
        if (message instanceof StuffTableStruct)
        {
            final StuffTableStruct table = (StuffTableStruct) message;
            // The table is captured as final so the posted task can write it on the view's thread.
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    show(totalAssets, table.getData(36628));
                    show(marketValue, table.getData(36626));
                    show(available, table.getData(36625));
                }
            });
        }
    }

    private void show(TextView view, String[] column)
    {
        // A missing or empty column leaves that field's previous text in place.
        if (column != null && column.length > 0)
        {
            view.setText(column[0]);
        }
    }

    public void initTheme()
    {
        // Sets the panel's background from the current theme.
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_zxqygz_background));
    }
}
