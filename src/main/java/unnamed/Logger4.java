package unnamed;

import android.util.Log;

/**
 * Log facade.
 */
public class Logger4 extends Logger
{
    public static void debug(String tag, String message)
    {
        Log.d(tag, message);
    }

    public static void info(String tag, String message)
    {
        Log.i(tag, message);
    }

    public static void error(String tag, String message)
    {
        Log.e(tag, message);
    }

    /** A debug line that only goes out when asked for (always, or while the debug log is on). */
    public static void debug(String tag, String message, boolean always)
    {
        if (always || DEBUG_LOG)
        {
            Log.d(tag, message);
        }
    }

    public static void logException(Exception e)
    {
        Log.w(TAG, e);
    }
}
