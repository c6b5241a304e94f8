package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of the layout page_node_jxlc; no page reads a view or variable of it yet. */
public class PageNodeJxlcBindingImpl extends ViewDataBinding
{
    public PageNodeJxlcBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
    }
}
