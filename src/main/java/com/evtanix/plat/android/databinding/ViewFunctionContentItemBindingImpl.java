package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of the layout view_function_content_item; no page reads a view or variable of it yet. */
public class ViewFunctionContentItemBindingImpl extends ViewDataBinding
{
    public ViewFunctionContentItemBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
    }
}
