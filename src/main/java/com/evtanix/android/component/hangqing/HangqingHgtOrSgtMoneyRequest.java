/*
 * Shows one text line per connect with its quota, net buying and balance, each scaled to 亿 or 万 by
 * amount. onForeground requests the table from the middleware. receive checks the four columns and
 * rebuilds the lines on the UI thread. onBackground and onRemove take the view out of the
 * dispatcher.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

import unnamed.DispatchOption;
import unnamed.Dispatcher;
import unnamed.PageComponent;
import unnamed.UiMessage;

/**
 * The SH/SZ-connect page's money (沪股通、深股通资金): one line a connect with its daily quota, today's
 * net buying and the balance left, asked of frame 6744, page 1283 (one row a connect; columns 55
 * name, 37101 quota, 37102 net buying, 37103 balance, in yuan; the page and column ids are chosen here).
 */
public class HangqingHgtOrSgtMoneyRequest extends LinearLayout implements PageComponent, DispatchOption
{
    public static final int PAGE_ID = 1283;

    public HangqingHgtOrSgtMoneyRequest(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initTheme()
    {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hq_global_bg));
        // Every child is cast to TextView; the lines built in receive are the children colored
        // here.
        for (int i = 0; i < getChildCount(); i++)
        {
            ((TextView) getChildAt(i)).setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        }
    }

    @Override
    public void onForeground()
    {
        request();
    }

    @Override
    public void onBackground()
    {
        Dispatcher.removeInstance(this);
    }

    @Override
    public void onRemove()
    {
        onBackground();
    }

    @Override
    public void request()
    {
        // The view's dispatcher id is sent with the request, and the empty string is the request's
        // parameter text.
        MiddlewareProxy.request(HangQingHgtOrSgtTable.FRAME_ID, PAGE_ID, Dispatcher.getInstanceId(this), "");
    }

    @Override
    public void receive(UiMessage message)
    {
        if (!(message instanceof StuffTableStruct))
        {
            return;
        }
        StuffTableStruct table = (StuffTableStruct) message;
        final String[] names = table.getData(55);
        final String[][] values = {table.getData(37101), table.getData(37102), table.getData(37103)};
        // A reply missing any of the four columns leaves the current lines as they are.
        if (names == null || values[0] == null || values[1] == null || values[2] == null)
        {
            return;
        }
        // post runs the rebuild on the view's UI thread.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                // The old lines are removed first, so each reply replaces them instead of adding
                // to them.
                removeAllViews();
                for (int i = 0; i < names.length; i++)
                {
                    TextView line = new TextView(getContext());
                    line.setText(names[i] + "  当日额度 " + amount(values[0][i]) + "  净买入 " + amount(values[1][i])
                            + "  余额 " + amount(values[2][i]));
                    addView(line);
                }
                // Called after the lines exist, so the new TextViews get the theme's text color.
                initTheme();
            }
        });
    }

    /** An amount in yuan as 亿 or 万 yuan from those sizes up, two decimals. */
    static String amount(String yuan)
    {
        BigDecimal v;
        try
        {
            v = new BigDecimal(yuan);
        }
        catch (NumberFormatException e)
        {
            return yuan;
        }
        // The power is 8 from 1E8 up, 4 from 1E4 up, else 0, judged by absolute value so negative
        // net buying scales too. For example, "123456789" gives 1.23亿, "-25000000" gives -2500.00万
        // and "950" gives 950.00; text that is not a number comes back unchanged.
        int power = v.abs().compareTo(new BigDecimal("1E8")) >= 0 ? 8 : v.abs().compareTo(new BigDecimal("1E4")) >= 0 ? 4 : 0;
        return v.movePointLeft(power).setScale(2, RoundingMode.HALF_UP).toPlainString() + (power == 8 ? "亿" : power == 4 ? "万" : "");
    }
}
