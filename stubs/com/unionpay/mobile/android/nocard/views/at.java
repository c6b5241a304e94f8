// Stand-in for the UnionPay payment plugin's panel `at` (obfuscated in the SDK, which Maven Central
// does not serve): j() closes the panel, h(at) tells that it closed. No payment is made.
package com.unionpay.mobile.android.nocard.views;

public class at
{
    public boolean open = true;
    public int closings;

    public void j()
    {
        open = false;
    }

    public static void h(at panel)
    {
        panel.closings++;
    }
}
