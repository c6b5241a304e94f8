package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of the layout dialog_notice_view; no page reads a view or variable of it yet. */
public class DialogNoticeViewBindingImpl extends ViewDataBinding
{
    public DialogNoticeViewBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
    }
}
