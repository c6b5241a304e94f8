// Stand-in for the swipe-layout library (not served by Maven Central): a row whose drag view (the
// buttons behind it) shows when the row is swiped towards its edge and hides when swiped back.
package com.sliding.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout
{
    /**
     * Only stored; unlike the library, neither mode changes how the drag view is laid out.
     */
    public enum ShowMode
    {
        LayDown, PullOut
    }

    public enum DragEdge
    {
        Left, Top, Right, Bottom
    }

    /**
     * There is no Middle state as in the library: a layout is only open or closed.
     */
    public enum Status
    {
        Open, Close
    }

    /**
     * The library's listener also has start, update and hand-release callbacks.
     */
    public interface SwipeListener
    {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private ShowMode showMode = ShowMode.PullOut;
    private DragEdge dragEdge = DragEdge.Right;
    private View dragView;
    private Status status = Status.Close;
    private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
    private float downX;

    public SwipeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setShowMode(ShowMode mode)
    {
        showMode = mode;
    }

    public ShowMode getShowMode()
    {
        return showMode;
    }

    public void addDrag(DragEdge edge, View child)
    {
        dragEdge = edge;
        dragView = child;
        child.setVisibility(status == Status.Open ? VISIBLE : GONE);
    }

    public void addSwipeListener(SwipeListener listener)
    {
        listeners.add(listener);
    }

    public Status getOpenStatus()
    {
        return status;
    }

    public void open()
    {
        setStatus(Status.Open);
    }

    public void close()
    {
        setStatus(Status.Close);
    }

    private void setStatus(Status next)
    {
        if (dragView != null)
        {
            // The drag view is shown or hidden at once, where the library slides it into view.
            dragView.setVisibility(next == Status.Open ? VISIBLE : GONE);
        }
        if (next != status)
        {
            status = next;
            for (SwipeListener l : new ArrayList<SwipeListener>(listeners))
            {
                if (next == Status.Open)
                {
                    l.onOpen(this);
                } else
                {
                    l.onClose(this);
                }
            }
        }
    }

    /** A horizontal move past the touch slop towards the drag edge opens, away from it closes. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE)
        {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop())
            {
                boolean towardsEdge = dragEdge == DragEdge.Right ? dx < 0 : dx > 0;
                setStatus(towardsEdge ? Status.Open : Status.Close);
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
