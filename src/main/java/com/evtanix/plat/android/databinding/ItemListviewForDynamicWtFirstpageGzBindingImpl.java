package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of a dynamic trade home list row: the same variable and views as a tile. */
public class ItemListviewForDynamicWtFirstpageGzBindingImpl extends DynamicYywItemGzBindingImpl
{
    public ItemListviewForDynamicWtFirstpageGzBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root);
    }
}
