// Stand-in for the hybrid SDK's log facade (com.android.thinkive.framework.util.Log): writes to android.util.Log.
package com.android.thinkive.framework.util;

public class Log
{
    private static final String TAG = "TKFramework";

    public static boolean isDebug = true;

    public static void d(String msg)
    {
        if (isDebug)
        {
            android.util.Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void w(String msg)
    {
        android.util.Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg)
    {
        android.util.Log.e(TAG, String.valueOf(msg));
    }
}
