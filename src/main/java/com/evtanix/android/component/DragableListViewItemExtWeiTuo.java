package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The column header of a ColumnDragableTableWeiTuo: one caption per column.
 */
public class DragableListViewItemExtWeiTuo extends LinearLayout
{
    public ColumnDragableTableWeiTuo.TableModel model;
    public boolean sortable = true;
    public Handler mhandler;
    /** The column ids a tap sorts by; -1 for a column that does not sort. */
    public int[] ids;

    public DragableListViewItemExtWeiTuo(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setSortable(boolean sortable)
    {
        this.sortable = sortable;
    }

    public void setMhandler(Handler handler)
    {
        mhandler = handler;
    }

    public void setModel(ColumnDragableTableWeiTuo.TableModel model)
    {
        this.model = model;
    }

    public void setValues(String[] names, int[] ids)
    {
        this.ids = ids;
        removeAllViews();
        for (String name : names)
        {
            TextView cell = new TextView(getContext());
            cell.setText(name);
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
