package com.evtanix.android.weituo.component.dynamicwt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The new-style title of a trade home: its label by the home's kind (4: the credit home).
 */
public class WeiTuoFirstPageTitleBar extends TextView
{
    public WeiTuoFirstPageTitleBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setLabel(int pageType)
    {
        setText(pageType == 4 ? "融资融券" : "交易");
    }
}
