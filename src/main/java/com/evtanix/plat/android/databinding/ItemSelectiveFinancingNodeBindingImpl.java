package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of the layout item_selective_financing_node; no page reads a view or variable of it yet. */
public class ItemSelectiveFinancingNodeBindingImpl extends ViewDataBinding
{
    public ItemSelectiveFinancingNodeBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
    }
}
