package com.evtanix.android.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.DispatchOption;
import unnamed.PageComponent;
import unnamed.PageLifecycle;
import unnamed.UiMessage;

/**
 * A page laid out as a LinearLayout: it sends its first request ({@link #initRequest}) each time
 * it shows.
 */
public class MLinearLayout extends LinearLayout implements PageComponent, PageLifecycle, DispatchOption
{
    /** The frame of the page's requests: the id of the page it was made for. */
    public int FRAME_ID = -1;

    public MLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void initRequest()
    {
    }

    @Override
    public void onForeground()
    {
        initRequest();
    }

    /** The id under which the page's replies come back. */
    public int getInstanceId()
    {
        return com.evtanix.util.HexinUtils.getInstanceid(this);
    }

    @Override
    public void receive(UiMessage message)
    {
    }

    @Override
    public void request()
    {
        initRequest();
    }

    /** The back key on this page: true when the page handled it. */
    public boolean onKeyDownBack(int keyCode, android.view.KeyEvent event)
    {
        return false;
    }
}
