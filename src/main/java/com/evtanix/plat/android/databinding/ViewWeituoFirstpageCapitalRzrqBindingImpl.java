package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of the layout view_weituo_firstpage_capital_rzrq; no page reads a view or variable of it yet. */
public class ViewWeituoFirstpageCapitalRzrqBindingImpl extends ViewDataBinding
{
    public ViewWeituoFirstpageCapitalRzrqBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
    }
}
