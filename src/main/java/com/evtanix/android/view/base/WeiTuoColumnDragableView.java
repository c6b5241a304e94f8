/*
 * Adds a list after the inflated children and asks the middleware for a page's data, with the
 * shown page as the frame. Replies come back through receive under this instance's dispatcher id.
 * A notice opens a dialog, and a table becomes one text row per record. onRemove drops the
 * instance from the dispatcher.
 */
package com.evtanix.android.view.base;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DispatchOption;
import unnamed.Dispatcher;
import unnamed.NoticeMessage;
import unnamed.PageComponent;
import unnamed.UiMessage;

/**
 * A trade query page: asks for the table of PAGE_ID (from the page it is shown as) and lists its
 * rows, one line each; a notice reply goes to handleTextDataReply.
 */
public class WeiTuoColumnDragableView extends LinearLayout implements PageComponent, DispatchOption,
        AdapterView.OnItemClickListener
{
    /** The page id of the table asked for; subclasses set it. */
    public int PAGE_ID = -1;
    /**
     * Created only in onFinishInflate, so it exists only for views inflated from a layout; receive
     * needs it for table replies.
     */
    private ListView listView;

    public WeiTuoColumnDragableView(Context context)
    {
        super(context);
    }

    public WeiTuoColumnDragableView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Added after the inflated children, so the list sits at the end of this layout.
        listView = new ListView(getContext());
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getListView()
    {
        return listView;
    }

    @Override
    public void request()
    {
        request0();
    }

    public void request0()
    {
        // Empty text sends no extra request text; PAGE_ID stays -1 unless a subclass sets it.
        request0(PAGE_ID, "");
    }

    /** Sends a request of the given page id with the shown page as its frame. */
    public void request0(int pageId, String text)
    {
        // The frame is read at call time, so a request goes under whichever page is current when
        // it is sent.
        MiddlewareProxy.request(MiddlewareProxy.getCurrentPageId(), pageId, Dispatcher.getInstanceId(this), text);
    }

    @Override
    public void receive(UiMessage message)
    {
        if (message instanceof NoticeMessage)
        {
            handleTextDataReply((NoticeMessage) message);
        }
        else if (message instanceof StuffTableStruct)
        {
            StuffTableStruct table = (StuffTableStruct) message;
            List<String> rows = new ArrayList<>();
            // Row r reads element r of each header column's data array, in header order, joined by
            // spaces and trimmed: columns holding "A" and "5" give "A 5".
            for (int r = 0; r < table.getRow(); r++)
            {
                StringBuilder line = new StringBuilder();
                for (int id : table.getTableHeadId())
                {
                    line.append(table.getData(id)[r]).append(' ');
                }
                rows.add(line.toString().trim());
            }
            // A new adapter for each reply replaces the earlier rows instead of adding to them.
            listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, rows));
        }
    }

    /** Shows a notice reply. */
    public void handleTextDataReply(NoticeMessage message)
    {
        new AlertDialog.Builder(getContext()).setTitle(message.getCaption()).setMessage(message.getContent())
                .setPositiveButton(R.string.button_ok, null).show();
    }

    /**
     * Left empty for subclasses; this class never attaches it to the list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    }

    @Override
    public void onRemove()
    {
        Dispatcher.removeInstance(this);
    }
}
