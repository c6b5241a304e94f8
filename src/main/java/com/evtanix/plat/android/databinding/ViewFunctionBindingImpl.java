package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of the layout view_function; no page reads a view or variable of it yet. */
public class ViewFunctionBindingImpl extends ViewDataBinding
{
    public ViewFunctionBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
    }
}
