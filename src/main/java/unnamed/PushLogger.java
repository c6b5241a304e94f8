package unnamed;

import android.util.Log;

/**
 * The push channel's log: log() what happens, error() what went wrong.
 */
public class PushLogger
{
    private static final String TAG = "Push";

    public static void log(String message)
    {
        Log.i(TAG, message);
    }

    public static void error(String message)
    {
        Log.e(TAG, message);
    }
}
