package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of the layout firstpage_node_xgsg_item_gz; no page reads a view or variable of it yet. */
public class FirstpageNodeXgsgItemGzBindingImpl extends ViewDataBinding
{
    public FirstpageNodeXgsgItemGzBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
    }
}
