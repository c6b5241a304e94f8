package com.evtanix.android.weituo.zxqygz;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.weituo.base.WeiTuoColumnDragableTable;

import unnamed.NoticeMessage;

/**
 * The transfer-business cancel table: the rows of its reply, and the server's notices of the
 * cancel (confirm, result) handed to {@link #onResultMessage}.
 */
public abstract class ZxqygzWithDrawals extends WeiTuoColumnDragableTable
{
    /** The columns asked for; each reply's head gives the columns shown. */
    public int[] columnIds = new int[0];

    public ZxqygzWithDrawals(Context context)
    {
        super(context);
    }

    public ZxqygzWithDrawals(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onNoticeMessage(NoticeMessage notice)
    {
        onResultMessage(notice);
    }

    public void onResultMessage(NoticeMessage notice)
    {
    }
}
