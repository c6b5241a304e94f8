/*
 * Supplies AbstractColumnList with the message-list URL from the string resource message_list_url
 * and inherits everything else.
 */
package com.evtanix.android.component.push.column;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.plat.android.R;

/**
 * The message list of a message-centre channel (page 2111).
 */
public class ColumnList extends AbstractColumnList
{
    public ColumnList(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected String getListUrl()
    {
        return getContext().getString(R.string.message_list_url);
    }
}
