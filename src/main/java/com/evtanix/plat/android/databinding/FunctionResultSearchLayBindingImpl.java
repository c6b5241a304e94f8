package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of the layout function_result_search_lay; no page reads a view or variable of it yet. */
public class FunctionResultSearchLayBindingImpl extends ViewDataBinding
{
    public FunctionResultSearchLayBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
    }
}
