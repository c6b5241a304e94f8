package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of the layout page_weituo_rzrq_firstpage_trade2; no page reads a view or variable of it yet. */
public class PageWeituoRzrqFirstpageTrade2BindingImpl extends ViewDataBinding
{
    public PageWeituoRzrqFirstpageTrade2BindingImpl(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
    }
}
