// Stand-in for the UnionPay payment plugin's widget class `m` (obfuscated in the SDK, which Maven
// Central does not serve): the owner that BackKeyBlockingDialog keeps; the dialog calls nothing on it.
package com.unionpay.mobile.android.widgets;

public class m
{
}
