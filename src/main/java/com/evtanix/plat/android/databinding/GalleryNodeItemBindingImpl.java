package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of the layout gallery_node_item; no page reads a view or variable of it yet. */
public class GalleryNodeItemBindingImpl extends ViewDataBinding
{
    public GalleryNodeItemBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
    }
}
