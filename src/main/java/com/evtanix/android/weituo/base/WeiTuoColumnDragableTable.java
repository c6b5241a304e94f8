package com.evtanix.android.weituo.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import unnamed.NoticeMessage;
import unnamed.PageLifecycle;
import unnamed.ResultMessage;
import unnamed.TitleStruct;
import unnamed.UiMessage;

/**
 * A trading page with a table: the table's columns come from the reply's head, result replies go
 * to {@link #onResultMessage} and notices to {@link #onNoticeMessage}, on the UI thread.
 */
public abstract class WeiTuoColumnDragableTable extends ColumnDragableTable implements PageLifecycle
{
    public WeiTuoColumnDragableTable(Context context)
    {
        super(context);
    }

    public WeiTuoColumnDragableTable(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /** Until a reply gives the columns, the table has none. */
    @Override
    public BaseDataCollect getBaseDataCollect()
    {
        return baseDataCollect != null ? baseDataCollect : new BaseDataCollect(0, 0, 0, 0, new int[0], null, null);
    }

    /** Requests the table with the base request. */
    public void loadData()
    {
        super.request();
    }

    @Override
    public void onForeground()
    {
        initTheme();
        super.onForeground();
    }

    @Override
    public void receive(final UiMessage message)
    {
        uiHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (message instanceof StuffTableStruct)
                {
                    StuffTableStruct table = (StuffTableStruct) message;
                    baseDataCollect.ids = table.getTableHeadId();
                    baseDataCollect.names = table.getTableHead();
                    header.setColumns(baseDataCollect.names);
                    WeiTuoColumnDragableTable.super.receive(message);
                }
                else if (message instanceof ResultMessage)
                {
                    onResultMessage((ResultMessage) message);
                }
                else if (message instanceof NoticeMessage)
                {
                    onNoticeMessage((NoticeMessage) message);
                }
            }
        });
    }

    public void onResultMessage(ResultMessage result)
    {
    }

    public void onNoticeMessage(NoticeMessage notice)
    {
    }

    /** The text for an empty table. */
    public String getNoDataTipStr()
    {
        return "";
    }

    public void initTheme()
    {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.apply_item_bg));
    }

    @Override
    public TitleStruct getTitleStruct()
    {
        return null;
    }

    @Override
    public void onComponentContainerForeground()
    {
    }

    @Override
    public void onComponentContainerBackground()
    {
    }

    @Override
    public void onComponentContainerRemove()
    {
    }

    @Override
    public boolean getBottomVisiable()
    {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item)
    {
        return false;
    }

    /** A table reply, once shown: parseStuffData reads it, then updateView unless that took it wholly. */
    @Override
    public void doAfterReceiveData(UiMessage message)
    {
        if (message instanceof StuffTableStruct && !parseStuffData((StuffTableStruct) message))
        {
            updateView();
        }
    }

    public boolean parseStuffData(StuffTableStruct table)
    {
        return false;
    }

    public void updateView()
    {
    }

    /** Each time the list comes to rest, a paged table asks for the rows then in view. */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        listview.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                if (scrollState == SCROLL_STATE_IDLE)
                {
                    loadVisibleRange();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount)
            {
            }
        });
    }

    /** Asks for the rows in view that are not loaded; a paged table does it. */
    public void loadVisibleRange()
    {
    }
}
