package unnamed;

import android.util.Log;

/**
 * Log facade.
 */
public class LogUtil extends Logger
{
    public static void d(String tag, String message)
    {
        Log.d(tag, message);
    }

    public static void printStackTrace(Exception e)
    {
        Log.w(TAG, e);
    }

    /** The search box's "setlog" command: turns the debug log on or off. */
    public static void onSetLogCommand()
    {
        DEBUG_LOG = !DEBUG_LOG;
    }

    /** The search box's "speed" command: turns the timing traces on or off. */
    public static void onSpeedCommand()
    {
        DEBUG = !DEBUG;
    }

    public static void error(String tag, String message, Throwable e)
    {
        Log.e(tag, message, e);
    }

    public static void error(String tag, String message)
    {
        Log.e(tag, message);
    }

    public static void logException(Exception e)
    {
        Log.w(TAG, e);
    }
}
