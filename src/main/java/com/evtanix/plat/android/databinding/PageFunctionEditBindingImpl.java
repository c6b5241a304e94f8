package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of the layout page_function_edit; no page reads a view or variable of it yet. */
public class PageFunctionEditBindingImpl extends ViewDataBinding
{
    public PageFunctionEditBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
    }
}
