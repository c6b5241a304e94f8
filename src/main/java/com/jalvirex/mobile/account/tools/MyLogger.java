/*
 * Sends error messages to the Android log under the tag "OpenAccount", unless another tag is
 * given.
 */
package com.jalvirex.mobile.account.tools;

import android.util.Log;

/**
 * The module's log.
 */
public class MyLogger
{
    private static final String TAG = "OpenAccount";

    public static void e(String msg)
    {
        e(TAG, msg);
    }

    public static void e(String tag, String msg)
    {
        // String.valueOf turns a null message into the text "null".
        Log.e(tag, String.valueOf(msg));
    }
}
