package com.evtanix.android.weituo.hkustrade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import java.util.List;

/**
 * The body of a US order's confirm dialog: one "key: value" line per item of the server's confirm
 * text, the value in the buy colour (red) or the sell colour (blue).
 */
public class WeituoUsWithdrawalDialogView extends LinearLayout
{
    public WeituoUsWithdrawalDialogView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setModelValues(List<WeituoUsWithdrawalsView.ItemModel> items, boolean isBuy)
    {
        removeAllViews();
        int color = getResources().getColor(isBuy ? R.color.new_red : R.color.new_blue, null);
        for (WeituoUsWithdrawalsView.ItemModel item : items)
        {
            TextView line = new TextView(getContext());
            line.setText(item.key + ": " + item.value);
            line.setTextColor(color);
            addView(line);
        }
    }
}
