package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of the layout function_edit_search_list_item; no page reads a view or variable of it yet. */
public class FunctionEditSearchListItemBindingImpl extends ViewDataBinding
{
    public FunctionEditSearchListItemBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
    }
}
