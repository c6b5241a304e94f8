package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of the layout view_daily_news_item; no page reads a view or variable of it yet. */
public class ViewDailyNewsItemBindingImpl extends ViewDataBinding
{
    public ViewDailyNewsItemBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
    }
}
