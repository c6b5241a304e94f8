/*
 * Static wrappers around android.util.Log. Every debug-level entry goes through d and is dropped
 * while DEBUG_LOG is false; that covers v, verbose, debug, print, report, write, log(message),
 * log(tag, message) and the trace forms. i, info, warn, e, error and logException always log. The
 * frame trace forms format their ids into one line before calling d.
 */
package unnamed;

import android.util.Log;

/**
 * The program's log: to android.util.Log, debug lines only while DEBUG_LOG is on.
 */
public class Logger
{
    /**
     * Public and mutable; a change takes effect at the next call, since each check reads the field
     * directly.
     */
    public static boolean DEBUG_LOG = false;
    /**
     * Not read by this class.
     */
    public static boolean DEBUG = false;
    public static final String TAG = "hexin";

    /**
     * isDebugEnabled, isEnabled and isTraceEnabled each return DEBUG_LOG alone, so the three
     * always agree.
     */
    public static boolean isDebugEnabled()
    {
        return DEBUG_LOG;
    }

    public static boolean isEnabled()
    {
        return DEBUG_LOG;
    }

    public static boolean isTraceEnabled()
    {
        return DEBUG_LOG;
    }

    public static void d(String tag, String message)
    {
        if (DEBUG_LOG)
        {
            // String.valueOf turns a null message into the text "null" instead of passing null to
            // Log.
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void v(String tag, String message)
    {
        d(tag, message);
    }

    public static void verbose(String tag, String message)
    {
        d(tag, message);
    }

    public static void debug(String tag, String message)
    {
        d(tag, message);
    }

    public static void i(String tag, String message)
    {
        Log.i(tag, String.valueOf(message));
    }

    public static void info(String tag, String message)
    {
        i(tag, message);
    }

    public static void warn(String tag, String message)
    {
        Log.w(tag, String.valueOf(message));
    }

    public static void e(String tag, String message)
    {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message)
    {
        e(tag, message);
    }

    public static void log(String message)
    {
        d(TAG, message);
    }

    public static void log(String tag, String message)
    {
        d(tag, message);
    }

    /** Logs at the level given by its letter: 'e' error, 'w' warning, 'i' info, else debug. */
    public static void log(String message, char level)
    {
        // Only lower-case letters match; 'E' or any other letter falls through to debug and so
        // depends on DEBUG_LOG.
        if (level == 'e')
        {
            e(TAG, message);
        }
        else if (level == 'w')
        {
            warn(TAG, message);
        }
        else if (level == 'i')
        {
            i(TAG, message);
        }
        else
        {
            d(TAG, message);
        }
    }

    public static void print(String message)
    {
        d(TAG, message);
    }

    public static void report(String tag, String message)
    {
        d(tag, message);
    }

    public static void write(String tag, String message)
    {
        d(tag, message);
    }

    public static void logException(Exception e)
    {
        // Logged at error level with the stack trace, whatever DEBUG_LOG is.
        Log.e(TAG, "exception", e);
    }

    public static void trace(String tag, String message)
    {
        d(tag, message);
    }

    public static void trace(int frameId, int pageId, int instanceId, int step, String message)
    {
        // For example, trace(3, 7, 1, 2, "open") gives "3/7/1 2 open" under the tag "trace".
        d("trace", frameId + "/" + pageId + "/" + instanceId + " " + step + " " + message);
    }

    public static void trace(String tag, int frameId, int pageId, int instanceId, String message)
    {
        d(tag, frameId + "/" + pageId + "/" + instanceId + " " + message);
    }

    public static void traceFrame(int frameId, int pageId, int instanceId, int step, String message)
    {
        trace(frameId, pageId, instanceId, step, message);
    }

    public static void traceInfo(String tag, int frameId, int pageId, int instanceId, String message)
    {
        trace(tag, frameId, pageId, instanceId, message);
    }

    public static void recordEvent(String tag, int frameId, int pageId, int instanceId, String message)
    {
        trace(tag, frameId, pageId, instanceId, message);
    }

    public static void recordFrameState(int frameId, int status, int command, int step, String message)
    {
        // status and command go into the pageId and instanceId places of the line.
        trace(frameId, status, command, step, message);
    }
}
