// Stand-in for the Mobvoi wearable SDK's log `a` (obfuscated, not served by Maven Central):
// a(tag, text) logs a debug line.
package com.mobvoi.a;

import android.util.Log;

public class a
{
    public static void a(String tag, String text)
    {
        Log.d(tag, text);
    }
}
