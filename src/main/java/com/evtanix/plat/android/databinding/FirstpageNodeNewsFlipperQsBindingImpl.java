package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of the layout firstpage_node_news_flipper_qs; no page reads a view or variable of it yet. */
public class FirstpageNodeNewsFlipperQsBindingImpl extends ViewDataBinding
{
    public FirstpageNodeNewsFlipperQsBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
    }
}
