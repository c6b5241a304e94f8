package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.PageComponent;

/**
 * A trade table: a column header (DragableListViewItemExtWeiTuo) over a ColumnDragableListView
 * whose rows come from a TableModel. Subclasses fill the model from their replies.
 */
public class ColumnDragableTableWeiTuo extends LinearLayout implements PageComponent, AbsListView.OnScrollListener,
        View.OnTouchListener
{
    /** Rows startIndex .. startIndex + rows - 1 of totalSize: cells and colours by row and column. */
    public static class TableModel
    {
        public int[] ids;
        public int rows;
        public int cols;
        public String[][] values;
        public int[][] colors;
        public String[] headers;
        public int totalSize;
        public int startIndex;
    }

    /** One line per model row, a cell per column. */
    public class SimpleListAdapter extends BaseAdapter
    {
        private TableModel tableModel;

        public void setModel(TableModel tableModel)
        {
            this.tableModel = tableModel;
        }

        @Override
        public int getCount()
        {
            return tableModel == null ? 0 : tableModel.rows;
        }

        @Override
        public Object getItem(int position)
        {
            return tableModel.values[position];
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            LinearLayout line = new LinearLayout(getContext());
            for (String value : tableModel.values[position])
            {
                TextView cell = new TextView(getContext());
                cell.setText(value);
                line.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            return line;
        }
    }

    public TableModel model;
    public SimpleListAdapter simpleListAdapter;
    public ColumnDragableListView listview;
    public DragableListViewItemExtWeiTuo header;
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public String toast;
    public String loading;
    /** Set while more rows are being fetched. */
    public boolean mBusy;

    public ColumnDragableTableWeiTuo(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * The frame calls onPageFinishInflate on a page's root view only, so a table placed inside a
     * page readies itself here.
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        onPageFinishInflate();
    }

    /** Called when the list comes to rest: fetch rows if the visible ones are not loaded. */
    public void checkLoadMore()
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (scrollState == SCROLL_STATE_IDLE)
        {
            checkLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        return false;
    }
}
