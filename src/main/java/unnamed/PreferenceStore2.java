/*
 * Wraps one private SharedPreferences file, opened through the host application's context, for
 * string reads and writes; open(name) is the only way to get an instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * A named SharedPreferences file of strings: open(name) opens it, getString(key, default)
 * reads, putString(key, value) writes.
 */
public class PreferenceStore2
{
    private final SharedPreferences prefs;

    private PreferenceStore2(SharedPreferences prefs)
    {
        this.prefs = prefs;
    }

    public static PreferenceStore2 open(String name)
    {
        return new PreferenceStore2(MiddlewareProxy.getHexin().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defaultValue)
    {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value)
    {
        // apply() writes to disk in the background, but a read right after already sees the new
        // value.
        prefs.edit().putString(key, value).apply();
    }
}
