// Stand-in for the hybrid SDK's PreferencesUtil: strings in the SDK's SharedPreferences.
package com.android.thinkive.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil
{
    private static SharedPreferences prefs(Context context)
    {
        return context.getSharedPreferences("tk_framework", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key)
    {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value)
    {
        prefs(context).edit().putString(key, value).apply();
    }
}
