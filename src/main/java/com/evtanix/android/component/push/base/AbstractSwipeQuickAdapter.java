package com.evtanix.android.component.push.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import unnamed.ItemStateCache;

/**
 * A list adapter whose rows swipe open; the open rows are kept by position in swipeItemCache.
 */
public abstract class AbstractSwipeQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K>
{
    public ItemStateCache swipeItemCache = new ItemStateCache(this);

    public AbstractSwipeQuickAdapter(int layoutResId)
    {
        super(layoutResId);
    }

    public void refresh()
    {
        notifyDataSetChanged();
    }
}
