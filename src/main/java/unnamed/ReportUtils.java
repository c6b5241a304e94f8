package unnamed;

import android.util.Log;

/**
 * Error reports for the broker; no report server can be had here, so they go to the log.
 */
public class ReportUtils
{
    public static void report(String message)
    {
        Log.w("ReportUtils", message);
    }
}
