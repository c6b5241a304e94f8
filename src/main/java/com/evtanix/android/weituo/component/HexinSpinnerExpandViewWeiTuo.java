/*
 * Holds the drop-down choices of a spinner on a trade form. onFinishInflate finds the inflated
 * list; setAdapter fills it with one row per string and forwards each tap along with the spinner's
 * type; clearData empties it again. Both setAdapter and clearData need the list found in
 * onFinishInflate, so the view must first be inflated from a layout containing
 * R.id.spinner_expand_list.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.plat.android.R;

/**
 * The drop-down list of a trade-form spinner: one row (R.id.yyb_text) per choice; a tap reports
 * the row and the spinner's type.
 */
public class HexinSpinnerExpandViewWeiTuo extends LinearLayout
{
    public interface OnHexinSpinnerItemClickListener
    {
        void onHexinSpinnerItemClick(AdapterView<?> parent, LinearLayout clickView, int pos, long id, int type);
    }

    private ListView list;

    public HexinSpinnerExpandViewWeiTuo(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        list = (ListView) findViewById(R.id.spinner_expand_list);
    }

    public void setAdapter(Context context, String[] items, final int type, final OnHexinSpinnerItemClickListener listener)
    {
        list.setAdapter(new ArrayAdapter<>(context, R.layout.view_weituo_spinner_item, R.id.yyb_text, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The cast needs the row layout's root view to be a LinearLayout. The type passed
                // back lets one listener tell several spinners apart.
                listener.onHexinSpinnerItemClick(parent, (LinearLayout) view, position, id, type);
            }
        });
    }

    public void clearData()
    {
        // The listener is dropped with the rows, so taps stop until setAdapter is called again.
        list.setAdapter(null);
        list.setOnItemClickListener(null);
    }
}
