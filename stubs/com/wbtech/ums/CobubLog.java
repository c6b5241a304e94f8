// Stand-in for the Cobub (wbtech UMS) analytics SDK's log helper, which Maven Central does not serve.
package com.wbtech.ums;

import android.util.Log;

public final class CobubLog
{
    public static void i(String tag, String msg)
    {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg)
    {
        Log.e(tag, msg);
    }

    public static void e(String tag, Exception e)
    {
        Log.e(tag, String.valueOf(e), e);
    }
}
