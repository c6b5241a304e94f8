package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of the layout view_header_my_function; no page reads a view or variable of it yet. */
public class ViewHeaderMyFunctionBindingImpl extends ViewDataBinding
{
    public ViewHeaderMyFunctionBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
    }
}
