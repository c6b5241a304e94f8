package com.evtanix.android.component.huaxin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evtanix.android.component.ColumnDragableListView;

/**
 * A list inside a ScrollView: while a finger is down on it, it asks its listener to stop the
 * outer scrolling so the list itself scrolls; on release the outer scrolling comes back.
 */
public class ListView4ScrollView extends ColumnDragableListView
{
    public interface ScrollAbleListener
    {
        void setScrollAble(boolean isVerticalScrollAble);
    }

    private ScrollAbleListener listener;

    public ListView4ScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void registerLister(ScrollAbleListener listener)
    {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        if (listener != null)
        {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN)
            {
                listener.setScrollAble(false);
            }
            else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
            {
                listener.setScrollAble(true);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
