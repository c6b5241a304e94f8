package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of the layout item_listview_gznhg_product_list; no page reads a view or variable of it yet. */
public class ItemListviewGznhgProductListBindingImpl extends ViewDataBinding
{
    public ItemListviewGznhgProductListBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
    }
}
