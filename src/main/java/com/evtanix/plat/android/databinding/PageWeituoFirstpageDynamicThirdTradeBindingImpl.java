package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of the dynamic trade home's layout: its views, no variables. */
public class PageWeituoFirstpageDynamicThirdTradeBindingImpl extends PageWeituoFirstpageDynamicThirdTradeBinding
{
    public PageWeituoFirstpageDynamicThirdTradeBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root);
    }
}
