package com.evtanix.android.component;

import android.content.Context;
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
}
