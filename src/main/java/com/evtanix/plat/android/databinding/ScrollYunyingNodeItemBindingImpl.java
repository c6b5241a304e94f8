package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of the layout scroll_yunying_node_item; no page reads a view or variable of it yet. */
public class ScrollYunyingNodeItemBindingImpl extends ViewDataBinding
{
    public ScrollYunyingNodeItemBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
    }
}
