/*
 * Shows one message passed as the page parameter. parseRuntimeParam decodes it from the Bundle,
 * fills the single-row list with its title and creation time, and puts its content in the text
 * view below. Nothing appears until a Bundle parameter arrives.
 */
package com.evtanix.android.component.push.column;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evtanix.android.component.push.base.MessageData;
import com.evtanix.plat.android.R;

import java.util.Collections;

import unnamed.ActionData;
import unnamed.MessageItem;
import unnamed.MessageListAdapter;
import unnamed.PageComponent;

/**
 * A message (page 2110): handed as ActionData 12, a Bundle whose "message" is the message as
 * JSON; its title and time in the list row, its content below.
 */
public class MessageDetail extends LinearLayout implements PageComponent
{
    private MessageListAdapter adapter;

    public MessageDetail(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // The list holds at most one row, which parseRuntimeParam sets.
        adapter = new MessageListAdapter(getContext());
        ((ListView) findViewById(R.id.message_detail_list)).setAdapter(adapter);
    }

    @Override
    public void parseRuntimeParam(ActionData param)
    {
        // Only the data's class is checked, not the action type, so any Bundle parameter is read
        // for its "message" key.
        if (param != null && param.getData() instanceof Bundle)
        {
            MessageData message = new Gson().fromJson(((Bundle) param.getData()).getString("message"), MessageData.class);
            // The title and time go into the list as a one-element list, replacing anything shown
            // before.
            adapter.setItems(Collections.singletonList(new MessageItem(message.title, message.createtime)));
            ((TextView) findViewById(R.id.message_detail_content)).setText(message.content);
        }
    }
}
