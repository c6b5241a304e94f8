// Stand-in for the UnionPay payment plugin's pop-up owner `ba` (obfuscated in the SDK, which Maven
// Central does not serve): a(ba) = the view the pop-up covers, b(ba) = that view's height before it.
package com.unionpay.mobile.android.widgets;

import android.view.View;

public class ba
{
    private final View view;
    private final int height;

    public ba(View view, int height)
    {
        this.view = view;
        this.height = height;
    }

    public static View a(ba owner)
    {
        return owner.view;
    }

    public static int b(ba owner)
    {
        return owner.height;
    }
}
