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
}
