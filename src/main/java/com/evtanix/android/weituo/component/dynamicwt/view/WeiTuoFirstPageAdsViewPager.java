/*
 * Rebuilds a vertical list of plain text titles each time the entries change.
 */
package com.evtanix.android.weituo.component.dynamicwt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.dynamicwt.DynamicDataBean;

import java.util.List;

/**
 * The trade home's content entries (the server's kind 25): each entry's title; hidden while there
 * is none.
 */
public class WeiTuoFirstPageAdsViewPager extends LinearLayout
{
    public WeiTuoFirstPageAdsViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void onContentUpdate(List<DynamicDataBean> items)
    {
        // Old titles are removed first, so repeated updates replace the list instead of adding to
        // it; an empty list hides the view, and a null list throws at the loop.
        removeAllViews();
        for (DynamicDataBean item : items)
        {
            TextView title = new TextView(getContext());
            title.setText(item.getTitle());
            addView(title);
        }
        setVisibility(items.isEmpty() ? GONE : VISIBLE);
    }
}
