// Stand-in for the UnionPay payment plugin's layout sizes `a` (obfuscated in the SDK, which Maven
// Central does not serve): b_3 = the bottom margin a view gets back when a pop-up closes.
package com.unionpay.mobile.android.global;

public class a
{
    public static int b_3 = 0;
}
