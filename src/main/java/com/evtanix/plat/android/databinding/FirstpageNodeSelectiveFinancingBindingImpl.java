package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of the layout firstpage_node_selective_financing; no page reads a view or variable of it yet. */
public class FirstpageNodeSelectiveFinancingBindingImpl extends ViewDataBinding
{
    public FirstpageNodeSelectiveFinancingBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
    }
}
