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
}
