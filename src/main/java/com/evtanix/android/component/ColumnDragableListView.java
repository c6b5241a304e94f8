package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * The rows of a ColumnDragableTable.
 */
public class ColumnDragableListView extends ListView
{
    public ColumnDragableListView(Context context)
    {
        super(context);
    }

    public ColumnDragableListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /** The column header shown above the rows, kept with the list it heads. */
    public View listHeader;

    public void setListHeader(View header)
    {
        listHeader = header;
    }

    public void setDragableListViewTouchListener(OnTouchListener listener)
    {
        setOnTouchListener(listener);
    }
}
