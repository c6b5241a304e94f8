package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of the layout item_floating_node; no page reads a view or variable of it yet. */
public class ItemFloatingNodeBindingImpl extends ViewDataBinding
{
    public ItemFloatingNodeBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
    }
}
