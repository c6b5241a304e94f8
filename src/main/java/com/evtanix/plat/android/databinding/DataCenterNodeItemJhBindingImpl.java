package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of the layout data_center_node_item_jh; no page reads a view or variable of it yet. */
public class DataCenterNodeItemJhBindingImpl extends ViewDataBinding
{
    public DataCenterNodeItemJhBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
    }
}
