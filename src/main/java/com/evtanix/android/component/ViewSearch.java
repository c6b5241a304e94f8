package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

/**
 * The search box of the first page's top bar.
 */
public class ViewSearch extends RelativeLayout
{
    public ViewSearch(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /** Takes the themed search-box background again after a theme change. */
    public void changeBackground()
    {
        setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.title_bar_search));
    }
}
