// Stand-in for the UnionPay payment plugin's widget `a` (obfuscated in the SDK, which Maven Central
// does not serve): a(widget, view) = a view of the widget tapped (kept). No payment is made.
package com.unionpay.mobile.android.widgets;

import android.view.View;

public class a
{
    public View tapped;

    public static void a(a widget, View view)
    {
        widget.tapped = view;
    }
}
