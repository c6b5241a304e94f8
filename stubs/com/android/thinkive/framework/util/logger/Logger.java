// Stand-in for the hybrid SDK's formatting logger (com.android.thinkive.framework.util.logger.Logger).
package com.android.thinkive.framework.util.logger;

import com.android.thinkive.framework.util.Log;

public class Logger
{
    public static void d(String msg, Object obj)
    {
        Log.d(msg + obj);
    }

    public static void e(String msg)
    {
        Log.e(msg);
    }
}
