// Stand-in for the UnionPay payment plugin's refresh timer `k` (obfuscated in the SDK, which Maven
// Central does not serve): a(k) = the view it refreshes.
package com.unionpay.mobile.android.utils;

import com.unionpay.mobile.android.nocard.views.l;

public class k
{
    private final l view;

    public k(l view)
    {
        this.view = view;
    }

    public static l a(k timer)
    {
        return timer.view;
    }
}
