package com.evtanix.android.weituo.plxd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

/**
 * The body of the batch order's confirm dialog: code, name, price, total volume, split policy and
 * the volume of one order (or its range), each on a labelled line, then the server's text.
 */
public class BatchOrderWeituoDialogView extends LinearLayout
{
    public BatchOrderWeituoDialogView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /** Fields in the order code, name, price, volume, policy, range, text; the volume in red (buy) or blue (sell). */
    public void setData(Context context, String[] fields, int policy, boolean isBuy)
    {
        removeAllViews();
        if (fields == null)
        {
            return;
        }
        String[] labels = getResources().getStringArray(R.array.batch_order_confirm_labels);
        for (int i = 0; i < fields.length; i++)
        {
            TextView line = new TextView(context);
            if (i < 5)
            {
                line.setText(labels[i] + fields[i]);
            }
            else if (i == 5)
            {
                line.setText(labels[policy == BatchOrderTransaction.POLICY_GDSL ? 5 : 6] + fields[i]);
            }
            else
            {
                line.setText(fields[i]);
                line.setPadding(0, 16, 0, 0);
            }
            if (i == 3)
            {
                line.setTextColor(ThemeManager.getColor(context, isBuy ? R.color.new_red : R.color.new_blue));
            }
            addView(line);
        }
    }
}
