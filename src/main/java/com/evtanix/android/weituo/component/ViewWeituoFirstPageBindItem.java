package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.DeviceUtil;

/**
 * The trade home's offer to bind this device to the trade account: shown while the device is not
 * bound.
 */
public class ViewWeituoFirstPageBindItem extends LinearLayout
{
    public ViewWeituoFirstPageBindItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void onForeground()
    {
        setVisibility(DeviceUtil.isBound(getContext()) ? GONE : VISIBLE);
    }

    public void onBackground()
    {
    }
}
