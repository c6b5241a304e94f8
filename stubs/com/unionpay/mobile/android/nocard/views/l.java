// Stand-in for the UnionPay payment plugin's view `l` (obfuscated in the SDK, which Maven Central
// does not serve): u() refreshes it (counted). No payment is made.
package com.unionpay.mobile.android.nocard.views;

public class l
{
    public int refreshes;

    public void u()
    {
        refreshes++;
    }
}
