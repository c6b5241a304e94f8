/*
 * Keeps an open flag in step with the drawer's visibility. animateOpen and animateClose set the
 * flag, show or hide the view, then call the matching listener if one is set. Neither method
 * checks the flag first, so a repeated call notifies its listener again.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A drawer over the page: open, its content shows; closed, it is hidden. Listeners hear each
 * opening and closing.
 */
public class MultiDirectionSlidingDrawer extends FrameLayout
{
    public interface OnDrawerOpenListener
    {
        void onDrawerOpened();
    }

    public interface OnDrawerCloseListener
    {
        void onDrawerClosed();
    }

    /**
     * False until animateOpen runs; only the two animate methods change it.
     */
    private boolean opened;
    private OnDrawerOpenListener openListener;
    private OnDrawerCloseListener closeListener;

    public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public boolean isOpened()
    {
        return opened;
    }

    public void animateOpen()
    {
        opened = true;
        setVisibility(VISIBLE);
        if (openListener != null)
        {
            openListener.onDrawerOpened();
        }
    }

    public void animateClose()
    {
        opened = false;
        // GONE rather than INVISIBLE, so the closed drawer takes no room in its parent's layout.
        setVisibility(GONE);
        if (closeListener != null)
        {
            closeListener.onDrawerClosed();
        }
    }

    /**
     * One listener of each kind is held; setting another replaces the first, and null stops the
     * calls.
     */
    public void setOnDrawerOpenListener(OnDrawerOpenListener listener)
    {
        openListener = listener;
    }

    public void setOnDrawerCloseListener(OnDrawerCloseListener listener)
    {
        closeListener = listener;
    }
}
