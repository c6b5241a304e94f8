package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of the layout firstpage_floating_node; no page reads a view or variable of it yet. */
public class FirstpageFloatingNodeBindingImpl extends ViewDataBinding
{
    public FirstpageFloatingNodeBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
    }
}
