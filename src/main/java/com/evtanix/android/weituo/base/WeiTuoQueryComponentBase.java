package com.evtanix.android.weituo.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.DispatchOption;
import unnamed.Dispatcher;
import unnamed.NoticeMessage;
import unnamed.PageComponent;
import unnamed.PageLifecycle;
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
    public TableAdapter mDataAdapter;

    public WeiTuoQueryComponentBase(Context context)
    {
        super(context);
    }

    public WeiTuoQueryComponentBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        setOrientation(VERTICAL);
        noDataTipsView = new TextView(getContext());
        noDataTipsView.setVisibility(GONE);
        addView(noDataTipsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listview = new ListView(getContext());
        mDataAdapter = new TableAdapter();
        listview.setAdapter(mDataAdapter);
        listview.setOnItemClickListener(this);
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
        MiddlewareProxy.request(frameId, pageId, getInstanceId(), "");
    }

    @Override
    public void receive(UiMessage message)
    {
        if (message instanceof StuffTableStruct)
        {
            mDataAdapter.setTable((StuffTableStruct) message);
            boolean empty = mDataAdapter.getCount() == 0;
            noDataTipsView.setText(getNoDataTipStr());
            noDataTipsView.setVisibility(empty ? VISIBLE : GONE);
            showErrorTips(false, null);
        }
        else if (message instanceof NoticeMessage)
        {
            handleNoticeMessage((NoticeMessage) message);
        }
    }

    public void handleNoticeMessage(NoticeMessage message)
    {
        onNoticeMessage(message);
    }

    public void onNoticeMessage(NoticeMessage message)
    {
    }

    /** Shows (isError) or clears a tip in place of the list's empty tip. */
    public void showErrorTips(boolean isError, String text)
    {
        if (isError)
        {
            noDataTipsView.setText(text);
        }
    }

    public Boolean isFastClick()
    {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    }

    @Override
    public void onRemove()
    {
        Dispatcher.removeInstance(this);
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

        @Override
        public int getCount()
        {
            return table == null ? 0 : table.getRow();
        }

        @Override
        public String getItem(int position)
        {
            StringBuilder line = new StringBuilder();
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
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            view.setPadding(16, 16, 16, 16);
            view.setText(getItem(position));
            return view;
        }
    }
}
