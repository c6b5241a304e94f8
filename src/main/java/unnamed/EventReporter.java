package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Usage events (tab taps, page pause and resume). No analytics service can be had here, so they
 * go to the log.
 */
public class EventReporter
{
    private static final String TAG = "EventReporter";

    public static void reportTabClick(Context context, String code)
    {
        Log.i(TAG, "tab " + code);
    }

    public static void reportPause(Context context)
    {
        Log.i(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void reportResume(Context context)
    {
        Log.i(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void reportClick(Context context, String url)
    {
        Log.i(TAG, "click " + url);
    }

    /** An event named by a string array (its items joined by ','), with its extra data. */
    public static void report(Context context, int eventRes, String extra)
    {
        Log.i(TAG, TextUtils.join(",", context.getResources().getStringArray(eventRes)) + " " + extra);
    }

    /** A click with its event code and name. */
    public static void reportClick(Context context, String code, String name)
    {
        Log.i(TAG, "click " + code + " " + name);
    }

    /** An event named by a string array (its items joined by ','). */
    public static void reportArrayEvent(Context context, int eventRes)
    {
        report(context, eventRes, "");
    }

    /** An entry's usage event, when it has one. */
    public static void reportEvent(Context context, com.evtanix.util.ums.UmsEvent event)
    {
        if (event != null)
        {
            Log.i(TAG, event.eventId + " " + event.extra);
        }
    }
}
