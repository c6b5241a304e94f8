package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of the layout dialog_bjhg_tip_content; no page reads a view or variable of it yet. */
public class DialogBjhgTipContentBindingImpl extends ViewDataBinding
{
    public DialogBjhgTipContentBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
    }
}
