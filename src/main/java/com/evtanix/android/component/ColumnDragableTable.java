/*
 * A quote table page: onFinishInflate builds a Header above a ColumnDragableListView. Each
 * onForeground gets the table's BaseDataCollect from the subclass, lays out the header and sends a
 * request through MiddlewareProxy. receive wraps a StuffTableStruct reply in a StuffTableModel,
 * which SimpleListAdapter draws. Sort choices are stored in the static frameSortData by frame id,
 * so they outlive the view, and any table with the same frame id shares them. baseDataCollect is
 * null until onForeground runs, so header taps, request and getView all depend on onForeground
 * having come first.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DispatchOption;
import unnamed.Dispatcher;
import unnamed.PageComponent;
import unnamed.SortState;
import unnamed.StockInfo;
import unnamed.StuffTableModel;
import unnamed.TableExtras;
import unnamed.UiMessage;

/**
 * A quote table page: a header of column names over rows of the server's table. A header tap
 * sorts by that column (again: the other order); a row tap hands the row's stock to the subclass.
 * The sort of each table is kept by its frame id for the whole run.
 */
public abstract class ColumnDragableTable extends LinearLayout implements PageComponent, DispatchOption,
        AdapterView.OnItemClickListener
{
    /** The stock detail page a row opens. */
    public static final int STOCK_DETAIL_PAGE = 2205;
    /**
     * request passes this as both end and limit, so each request asks for rows 0 to 19.
     */
    public static final int DEFAULT_ROW_COUNT = 20;

    /**
     * Static, so a sort chosen on one instance is seen by any later instance with the same frame
     * id.
     */
    public static SparseArray<SortState> frameSortData = new SparseArray<SortState>();

    /** The rows of the table a stock page was opened from, and the row opened. */
    public static StuffTableModel stockListModel;
    /**
     * Written only by saveStockListStruct. Each call replaces the last table's model and row.
     */
    public static int stockListIndex;

    /**
     * What the table asks: sort key (frame id), function (request) id, page id, kind, the column ids,
     * their names and the format of the sort text (order, column id, market id).
     */
    public static class BaseDataCollect
    {
        public int frameId;
        public int requestId;
        public int pageId;
        public int type;
        /**
         * Parallel to names. Header.setColumns reads ids[i] for each names index, so names must be
         * no longer than ids.
         */
        public int[] ids;
        public String[] names;
        /**
         * Passed to String.format with the order, column id and market id as three Integers, in
         * that order. For example, the format "%d,%d,%d" with order 1, column 10 and market 0
         * gives "1,10,0".
         */
        public String sortFormat;

        public BaseDataCollect(int frameId, int requestId, int pageId, int type, int[] ids, String[] names,
                               String sortFormat)
        {
            this.frameId = frameId;
            this.requestId = requestId;
            this.pageId = pageId;
            this.type = type;
            this.ids = ids;
            this.names = names;
            this.sortFormat = sortFormat;
        }
    }

    /** The header row: the column names; a tap sorts. */
    public class Header extends LinearLayout implements View.OnClickListener
    {
        public Header(Context context)
        {
            super(context);
        }

        /**
         * Each cell's tag is its index in ids and names, not its position in the row. Hiding a
         * column therefore does not shift the mapping. Example: with ids {4,55,10} and 55
         * filtered, the two cells carry tags 0 and 2.
         */
        public void setColumns(String[] names)
        {
            removeAllViews();
            for (int i = 0; i < names.length; i++)
            {
                // The int is boxed to Integer, and List.contains compares with equals, so the
                // match is by value.
                if (filterIdList.contains(baseDataCollect.ids[i]))
                {
                    continue;
                }
                TextView cell = newCell(names[i]);
                cell.setTag(i);
                cell.setOnClickListener(this);
                addView(cell);
            }
            // The restore cell has no tag and its own listener. It calls defaultRequest only when
            // the subclass implements TableExtras; otherwise a tap on it does nothing.
            if (needHeaderRestoreButton)
            {
                TextView restore = newCell(getResources().getString(R.string.column_table_restore));
                restore.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if (ColumnDragableTable.this instanceof TableExtras)
                        {
                            ((TableExtras) ColumnDragableTable.this).defaultRequest();
                        }
                    }
                });
                addView(restore);
            }
        }

        /**
         * Maps the saved column id back to its index in ids. It returns "" when no sort is saved,
         * the id is not in ids, or names is null or too short.
         */
        public String getSortByName()
        {
            SortState state = getSortStateData(baseDataCollect.frameId);
            int index = state == null ? -1 : indexOf(state.colId);
            return index < 0 || baseDataCollect.names == null || index >= baseDataCollect.names.length ? ""
                    : baseDataCollect.names[index];
        }

        public int getSortOrder()
        {
            SortState state = getSortStateData(baseDataCollect.frameId);
            // 0 when nothing is saved, which is the same order a first tap picks.
            return state == null ? 0 : state.order;
        }

        @Override
        public void onClick(View view)
        {
            if (!headerSortable)
            {
                return;
            }
            // Turns the tapped cell's tag, an index, into the column id that the sort text and the
            // state use.
            int colId = baseDataCollect.ids[(Integer) view.getTag()];
            if (disableSortIds != null)
            {
                for (int id : disableSortIds)
                {
                    if (id == colId)
                    {
                        return;
                    }
                }
            }
            SortState state = getSortStateData(baseDataCollect.frameId);
            // The order becomes 1 only when this same column is already sorted with order 0; every
            // other case gives 0. Tapping column 10 three times gives 0, then 1, then 0. A tap on
            // column 13 while 10 is sorted gives 0.
            int order = state != null && state.colId == colId && state.order == 0 ? 1 : 0;
            // The market id carries over from the saved state, or 0 for a frame's first sort.
            int marketId = state == null ? 0 : state.marketId;
            String sortStr = String.format(baseDataCollect.sortFormat, Integer.valueOf(order), Integer.valueOf(colId),
                    Integer.valueOf(marketId));
            // A frame's first sort stores a new SortState. Later taps pass the new values to the
            // stored state's update instead of replacing it.
            if (state == null)
            {
                addFrameSortData(baseDataCollect.frameId, new SortState(order, colId, null, sortStr, marketId));
            }
            else
            {
                state.update(order, colId, "", sortStr);
            }
            // request rebuilds its text from frameSortData, so the sort just stored goes out,
            // again from row 0.
            request();
        }
    }

    /** The rows of the model, one cell per column. */
    public class SimpleListAdapter extends BaseAdapter
    {
        public void setModel(StuffTableModel tableModel)
        {
            // Writes the outer table's model, the same field that receive replaces.
            model = tableModel;
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            // 0 until the first reply, so getView is never asked for rows while model is null.
            return model == null ? 0 : model.rowCount;
        }

        @Override
        public Object getItem(int position)
        {
            return getStockInfo(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A new row is built on each call and convertView is ignored. Cells follow the order
            // of ids, skip filtered columns and show "--" for a missing value.
            LinearLayout row = new LinearLayout(getContext());
            for (int id : baseDataCollect.ids)
            {
                if (filterIdList.contains(id))
                {
                    continue;
                }
                String value = model.getValueById(position, id);
                row.addView(newCell(value == null ? "--" : value));
            }
            return row;
        }
    }

    /** The table's rows, one line each: the cells of every column, in the reply's column order. */
    public static class TableAdapter extends BaseAdapter
    {
        public StuffTableStruct table;

        public void setTable(StuffTableStruct table)
        {
            this.table = table;
            notifyDataSetChanged();
        }

        public void clearData()
        {
            // Does not call notifyDataSetChanged, so the list sees the empty state only the next
            // time it asks for the count.
            table = null;
        }

        @Override
        public int getCount()
        {
            // 0 while no table is set, so getItem, which reads table without a check, is not
            // reached.
            return table == null ? 0 : table.getRow();
        }

        @Override
        public String getItem(int position)
        {
            StringBuilder line = new StringBuilder();
            // Cells are joined with two spaces in the reply's head-id order. A column that is
            // null, too short or has a null cell at this row adds nothing. Example: a column
            // {"A","B"} and a column {"1.2"} give "A  1.2" for row 0 and "B" for row 1.
            for (int id : table.getTableHeadId())
            {
                String[] column = table.getData(id);
                if (column != null && position < column.length && column[position] != null)
                {
                    line.append(line.length() == 0 ? "" : "  ").append(column[position]);
                }
            }
            return line.toString();
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A recycled TextView is reused; any other recycled view is replaced.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            view.setPadding(16, 16, 16, 16);
            view.setText(getItem(position));
            return view;
        }
    }

    /**
     * Replaced on every onForeground by getBaseDataCollect().
     */
    public BaseDataCollect baseDataCollect;
    public StuffTableModel model;
    public Header header;
    public ColumnDragableListView listview;
    public boolean headerSortable = true;
    public boolean needHeaderRestoreButton;
    /** Column ids asked for but not shown. */
    public List<Integer> filterIdList = new ArrayList<Integer>();
    public SimpleListAdapter tableAdapter;
    /**
     * Null lets every column sort. Tapping a listed id does nothing, and its state is not touched.
     */
    public int[] disableSortIds;
    /**
     * Runs on the main looper. onRemove drops anything still queued on it.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());

    public ColumnDragableTable(Context context)
    {
        super(context);
    }

    public ColumnDragableTable(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public static SortState getSortStateData(int frameId)
    {
        return frameSortData.get(frameId);
    }

    public static void addFrameSortData(int frameId, SortState sortState)
    {
        frameSortData.put(frameId, sortState);
    }

    /**
     * Called on each onForeground, so the subclass may return different columns or ids each time.
     */
    public abstract BaseDataCollect getBaseDataCollect();

    /** Sets up a page shown in landscape. */
    public void initLandScapeAttr()
    {
    }

    /** Extra request lines after the sort, or null. */
    public String getExtrRequestStr(boolean isNext)
    {
        // A null return adds no extra line to the request text.
        return null;
    }

    public String onComponentCreateCbasId(String cbasIdSuffix)
    {
        return null;
    }

    public View getFooterView()
    {
        return null;
    }

    public void onItemClickLog(StockInfo stockInfo, int row)
    {
    }

    /** A row was tapped: col is the page the row opens. */
    public void performOnItemClickGG(int row, int col, View scrollView, StockInfo stockInfo)
    {
    }

    public void doAfterReceiveData(UiMessage message)
    {
    }

    public void setNeedHeaderrestoreButton(boolean need)
    {
        needHeaderRestoreButton = need;
    }

    /** Scrolls the columns back to the first; the columns here always start at the first. */
    public void setListViewXRestore()
    {
    }

    /** The request text for the first rows in the table's sort. */
    public String getRequestText(boolean isNext)
    {
        // Builds the same text request sends, except that isNext is passed on to
        // getExtrRequestStr.
        return createPageRequestStr(isNext, false, DEFAULT_ROW_COUNT, DEFAULT_ROW_COUNT);
    }

    /** Called once the rows of a reply are shown. */
    public void setListState()
    {
    }

    public StuffTableModel getModel()
    {
        return model;
    }

    public ColumnDragableListView getListView()
    {
        return listview;
    }

    public SimpleListAdapter getSimpleListAdapter()
    {
        return tableAdapter;
    }

    public void setHeaderValues(String[] names)
    {
        header.setColumns(names);
    }

    public void setHeaderSortAble(boolean sortable)
    {
        headerSortable = sortable;
    }

    /** Back to the first row. */
    public void reductionListPosition()
    {
        // Selects row 0 of the list view, moving it back to the top.
        listview.setSelection(0);
    }

    public void setDisableSortIds(int[] ids)
    {
        disableSortIds = ids;
    }

    public int getInstanceId()
    {
        // Passed with each request to MiddlewareProxy.request.
        return Dispatcher.getInstanceId(this);
    }

    /** The request text: rows 0 to end (at most limitedSize) in the table's sort, and the extra lines. */
    public String createPageRequestStr(boolean isNext, boolean isPrevious, int end, int limitedSize)
    {
        // Start is always 0 and isPrevious is not read. The count is the smaller of end and
        // limitedSize; for example, end 30 with limit 20 gives "rowcount=20".
        SortState state = getSortStateData(baseDataCollect.frameId);
        return createRequestStr(0, Math.min(end, limitedSize), state == null ? null : state.sortStr, isNext);
    }

    /** The request text: count rows from start, the sort lines (if any) and the extra lines. */
    public String createRequestStr(int start, int count, String sortStr, boolean isNext)
    {
        // Example: start 0, count 20, sort "1,10,0" and no extra text give
        // "startrow=0\nrowcount=20\n1,10,0".
        StringBuilder text = new StringBuilder();
        text.append("startrow=").append(start).append("\nrowcount=").append(count);
        // A null or empty sort adds no line, so the first request before any tap carries only the
        // row range.
        if (sortStr != null && sortStr.length() > 0)
        {
            text.append('\n').append(sortStr);
        }
        String extra = getExtrRequestStr(isNext);
        if (extra != null)
        {
            text.append('\n').append(extra);
        }
        return text.toString();
    }

    /** Keeps the rows and the opened row for the stock page to page through. */
    public void saveStockListStruct(int row, StuffTableModel tableModel)
    {
        // Static: the stock page reads these after this view may be gone.
        stockListModel = tableModel;
        stockListIndex = row;
    }

    public StockInfo getStockInfo(int row)
    {
        if (model == null)
        {
            return null;
        }
        // Column 4 must be present for a StockInfo to be built; columns 55 and 34338 fill its
        // first and third values. Returns null without a model or a value in column 4.
        String code = model.getValueById(row, 4);
        return code == null ? null : new StockInfo(model.getValueById(row, 55), code, model.getValueById(row, 34338));
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // The header is added before the list, so it sits on top. The footer goes in before
        // setAdapter, which older ListView versions require.
        setOrientation(VERTICAL);
        header = new Header(getContext());
        addView(header);
        listview = new ColumnDragableListView(getContext());
        tableAdapter = new SimpleListAdapter();
        View footer = getFooterView();
        if (footer != null)
        {
            listview.addFooterView(footer);
        }
        listview.setAdapter(tableAdapter);
        listview.setOnItemClickListener(this);
        addView(listview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Checked once, at inflation; a later rotation does not call initLandScapeAttr here.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            initLandScapeAttr();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The log and TableExtras report run only for a row with a stock. performOnItemClickGG is
        // called in every case, so it must accept a null stockInfo.
        StockInfo stockInfo = getStockInfo(position);
        if (stockInfo != null)
        {
            onItemClickLog(stockInfo, position);
            if (this instanceof TableExtras)
            {
                ((TableExtras) this).reportSortClick(stockInfo, position);
            }
        }
        performOnItemClickGG(position, STOCK_DETAIL_PAGE, view, stockInfo);
    }

    @Override
    public void request()
    {
        // Always asks for the first DEFAULT_ROW_COUNT rows in the saved sort, with isNext false.
        MiddlewareProxy.request(baseDataCollect.pageId, baseDataCollect.requestId, getInstanceId(),
                createPageRequestStr(false, false, DEFAULT_ROW_COUNT, DEFAULT_ROW_COUNT));
    }

    @Override
    public void receive(UiMessage message)
    {
        if (message instanceof StuffTableStruct)
        {
            // The model is built with the ids in use now, replacing the last one. Other message
            // types leave the rows as they were but still reach doAfterReceiveData.
            model = new StuffTableModel((StuffTableStruct) message, baseDataCollect.ids);
            tableAdapter.notifyDataSetChanged();
            setListState();
        }
        doAfterReceiveData(message);
    }

    @Override
    public void onForeground()
    {
        // Must run before the header, request or getView touch baseDataCollect.
        baseDataCollect = getBaseDataCollect();
        // Without names, an array of nulls as long as ids gives one blank cell per column that
        // still sorts.
        header.setColumns(baseDataCollect.names == null ? new String[baseDataCollect.ids.length]
                : baseDataCollect.names);
        request();
    }

    @Override
    public void onRemove()
    {
        // Clears every callback and message queued on uiHandler before the instance leaves the
        // Dispatcher.
        uiHandler.removeCallbacksAndMessages(null);
        Dispatcher.removeInstance(this);
    }

    private int indexOf(int colId)
    {
        // Returns the first index with this id, or -1 when it is absent.
        for (int i = 0; i < baseDataCollect.ids.length; i++)
        {
            if (baseDataCollect.ids[i] == colId)
            {
                return i;
            }
        }
        return -1;
    }

    private TextView newCell(String text)
    {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setPadding(8, 8, 8, 8);
        // Width 0 with weight 1 splits the row equally among the cells that are shown.
        cell.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }
}
