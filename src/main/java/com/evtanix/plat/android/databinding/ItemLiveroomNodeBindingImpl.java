package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of the layout item_liveroom_node; no page reads a view or variable of it yet. */
public class ItemLiveroomNodeBindingImpl extends ViewDataBinding
{
    public ItemLiveroomNodeBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
    }
}
