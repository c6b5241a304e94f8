package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of the layout item_listview_gznhg_my_order; no page reads a view or variable of it yet. */
public class ItemListviewGznhgMyOrderBindingImpl extends ViewDataBinding
{
    public ItemListviewGznhgMyOrderBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
    }
}
