package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.PageLifecycle;

/**
 * Drawer under the page content that holds a slide page. It passes its foreground, background
 * and remove calls on to the page it holds.
 */
public class SlidePageDrawer extends LinearLayout
{
    private boolean foreground;

    public SlidePageDrawer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private PageLifecycle page()
    {
        return getChildCount() > 0 && getChildAt(0) instanceof PageLifecycle ? (PageLifecycle) getChildAt(0) : null;
    }

    public void onForeground()
    {
        foreground = true;
        if (page() != null)
        {
            page().onComponentContainerForeground();
        }
    }

    public void onBackground()
    {
        foreground = false;
        if (page() != null)
        {
            page().onComponentContainerBackground();
        }
    }

    public void onRemove()
    {
        if (page() != null)
        {
            page().onComponentContainerRemove();
        }
        removeAllViews();
        foreground = false;
    }

    /** Shows the drawer only while it holds a page. */
    public void checkTitle()
    {
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }

    public boolean checkSlideDrawerOpenedAndForground()
    {
        return foreground && getVisibility() == VISIBLE && getChildCount() > 0;
    }
}
