// Stand-in for the UnionPay payment plugin's event log `b` (obfuscated in the SDK, which Maven
// Central does not serve): a(context, event) logs a user event.
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;
import android.util.Log;

public class b
{
    public static void a(Context context, String event)
    {
        Log.d("UPPay", event);
    }
}
