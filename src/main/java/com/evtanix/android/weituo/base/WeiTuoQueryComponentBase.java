/*
 * A list page that asks the server for a table and shows its rows, with a text tip above the list
 * for an empty reply. onFinishInflate builds the tip and the list in code and routes the list's
 * taps and scrolls back to this component. receive puts a table reply into the adapter and keeps a
 * model for row taps. Notices go down handleNoticeMessage, onNoticeMessage and onMessage, so a
 * subclass can override whichever step it needs. request sends whatever frameId and pageId hold at
 * the time, so a page sets them before the first request.
 */
package com.evtanix.android.weituo.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.DispatchOption;
import unnamed.Dispatcher;
import unnamed.NoticeMessage;
import unnamed.PageComponent;
import unnamed.PageLifecycle;
import unnamed.StuffTableModel;
import unnamed.UiMessage;

/**
 * A trading query page: a list of the rows of the table the server returns for frameId/pageId,
 * with a tip when it is empty. Notices go to handleNoticeMessage; a row tap to onItemClick.
 */
public class WeiTuoQueryComponentBase extends LinearLayout implements PageComponent, PageLifecycle, DispatchOption,
        AdapterView.OnItemClickListener
{
    public int frameId;
    public int pageId;
    public ListView listview;
    public TextView noDataTipsView;
    /**
     * Both adapter fields point to the one adapter made in onFinishInflate. receive fills
     * mDataAdapter, so assigning a new adapter to tableAdapter alone changes nothing the list
     * shows.
     */
    public ColumnDragableTable.TableAdapter mDataAdapter;
    public ColumnDragableTable.TableAdapter tableAdapter;
    /** The last reply's rows. */
    public StuffTableModel model;
    /** Whether a paged list asks for the rows it shows only when a scroll stops. */
    public boolean noRefreshWhenScroll = true;

    public WeiTuoQueryComponentBase(Context context)
    {
        super(context);
        // init runs before onFinishInflate, so the list and tip views are still null when it is
        // called.
        init(context, null);
    }

    public WeiTuoQueryComponentBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs)
    {
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        setOrientation(VERTICAL);
        // The tip is added before the list, which puts it above the rows.
        noDataTipsView = new TextView(getContext());
        noDataTipsView.setVisibility(GONE);
        addView(noDataTipsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listview = new ListView(getContext());
        listview.setId(com.evtanix.plat.android.R.id.list);
        mDataAdapter = new ColumnDragableTable.TableAdapter();
        tableAdapter = mDataAdapter;
        listview.setAdapter(mDataAdapter);
        listview.setOnItemClickListener(this);
        // By default only a scroll coming to rest calls refreshVisibleData. With
        // noRefreshWhenScroll cleared, every onScroll callback calls it too, and those callbacks
        // come many times during one fling.
        listview.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                if (scrollState == SCROLL_STATE_IDLE)
                {
                    refreshVisibleData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount)
            {
                if (!noRefreshWhenScroll)
                {
                    refreshVisibleData();
                }
            }
        });
        addView(listview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getListView()
    {
        return listview;
    }

    public TextView getmNoDataTipsView()
    {
        return noDataTipsView;
    }

    public String getNoDataTipStr()
    {
        return "";
    }

    public int getInstanceId()
    {
        return Dispatcher.getInstanceId(this);
    }

    @Override
    public void request()
    {
        // The base query carries no fields of its own; a subclass that needs them overrides
        // request.
        MiddlewareProxy.request(frameId, pageId, getInstanceId(), "");
    }

    @Override
    public void receive(UiMessage message)
    {
        if (message instanceof StuffTableStruct)
        {
            StuffTableStruct table = (StuffTableStruct) message;
            // The model is built from the same reply as the adapter, so a tapped row's position
            // indexes both.
            model = new StuffTableModel(table, table.getTableHeadId());
            mDataAdapter.setTable(table);
            boolean empty = mDataAdapter.getCount() == 0;
            // The tip text comes from getNoDataTipStr on every reply but is shown only when the
            // adapter has no rows. With the default empty string, an empty list shows a blank tip.
            noDataTipsView.setText(getNoDataTipStr());
            noDataTipsView.setVisibility(empty ? VISIBLE : GONE);
            showErrorTips(false, null);
        }
        else if (message instanceof NoticeMessage)
        {
            handleNoticeMessage((NoticeMessage) message);
        }
    }

    /** A paged list asks for the block of rows it shows. */
    public void refreshVisibleData()
    {
    }

    public void handleNoticeMessage(NoticeMessage message)
    {
        onNoticeMessage(message);
    }

    public void onNoticeMessage(NoticeMessage message)
    {
        onMessage(message);
    }

    public void onMessage(NoticeMessage message)
    {
    }

    /** Shows (show) or hides the empty tip with the given text. */
    public void showNoDataTip(boolean show, String text)
    {
        noDataTipsView.setText(text);
        noDataTipsView.setVisibility(show ? VISIBLE : GONE);
    }

    /** Shows (isError) or clears a tip in place of the list's empty tip. */
    public void showErrorTips(boolean isError, String text)
    {
        // With isError false nothing changes, and the tip stays as receive or showNoDataTip last
        // set it.
        if (isError)
        {
            noDataTipsView.setText(text);
            noDataTipsView.setVisibility(VISIBLE);
        }
    }

    public Boolean isFastClick()
    {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // A tap is dropped when no listener is set or no table reply has arrived yet, since model
        // is only set in receive.
        if (componentListItemClickListener != null && model != null)
        {
            componentListItemClickListener.onItemClick(model, position);
        }
    }

    @Override
    public void onRemove()
    {
        Dispatcher.removeInstance(this);
    }

    /** Hears a tap on a row of the list, with the reply's rows. */
    public interface OnComponentListItemClickListener
    {
        void onItemClick(StuffTableModel model, int index);
    }

    public OnComponentListItemClickListener componentListItemClickListener;

    public void setOnComponentListItemClickListener(OnComponentListItemClickListener listener)
    {
        componentListItemClickListener = listener;
    }
}
