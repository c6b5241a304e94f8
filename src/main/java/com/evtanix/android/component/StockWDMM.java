package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionData;
import unnamed.StockInfo;
import unnamed.UiMessage;

/**
 * The order book of the stock page: the best five asks over the best five bids, each with its
 * price and volume, from the order-book request (frame 2205, page 1205; one row per level, asks
 * from the farthest down to the best, then the bids; columns 34 side S|B, 10 price, 13 volume).
 */
public class StockWDMM extends LinearLayout implements StockPageComponent
{
    public static final int FRAME_ID = 2205;
    public static final int PAGE_ID = 1205;

    public StockInfo stockInfo;
    private final List<TextView> rows = new ArrayList<>();

    public StockWDMM(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The levels shown on each side. */
    public int getLevels()
    {
        return 5;
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        for (int i = 0; i < getLevels() * 2; i++)
        {
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextColor(i < getLevels() ? Color.rgb(0, 153, 51) : Color.rgb(221, 34, 34));
            row.setText(label(i) + "  --");
            rows.add(row);
            addView(row);
        }
    }

    private String label(int i)
    {
        return i < getLevels() ? "卖" + (getLevels() - i) : "买" + (i - getLevels() + 1);
    }

    /** Asks for the book of the stock when its tab is chosen. */
    public void requestOnClickToVisible()
    {
        request();
    }

    @Override
    public void request()
    {
        StockPageComponent.request(this, PAGE_ID, stockInfo, "\r\nlevels=" + getLevels());
    }

    /** A long press on the book does nothing of its own. */
    public boolean handleLongClickEvent()
    {
        return false;
    }

    @Override
    public void receive(UiMessage message)
    {
        String[][] columns = StockPageComponent.columns(message, 34, 10, 13);
        if (columns == null)
        {
            return;
        }
        String[] sides = columns[0], prices = columns[1], volumes = columns[2];
        final String[] texts = new String[rows.size()];
        int asks = 0;
        for (String side : sides)
        {
            asks += "S".equals(side) ? 1 : 0;
        }
        for (int r = 0; r < sides.length; r++)
        {
            // asks fill the upper half from its bottom (best ask next to the bids), bids the lower
            int i = "S".equals(sides[r]) ? getLevels() - asks + r : getLevels() + r - asks;
            if (i >= 0 && i < texts.length)
            {
                texts[i] = label(i) + "  " + prices[r] + "  " + volumes[r];
            }
        }
        post(new Runnable()
        {
            @Override
            public void run()
            {
                for (int i = 0; i < texts.length; i++)
                {
                    rows.get(i).setText(texts[i] != null ? texts[i] : label(i) + "  --");
                }
            }
        });
    }

    @Override
    public void parseRuntimeParam(ActionData param)
    {
        stockInfo = StockPageComponent.stockOf(param, stockInfo);
    }

    @Override
    public void onForeground()
    {
        if (getVisibility() == VISIBLE)
        {
            request();
        }
    }
}
