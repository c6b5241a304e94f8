package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * A named SharedPreferences file of strings: i(name) opens it, a(key, default) reads, b(key,
 * value) writes.
 */
public class PreferenceStore2
{
    private final SharedPreferences prefs;

    private PreferenceStore2(SharedPreferences prefs)
    {
        this.prefs = prefs;
    }

    public static PreferenceStore2 i(String name)
    {
        return new PreferenceStore2(MiddlewareProxy.getHexin().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public String a(String key, String defaultValue)
    {
        return prefs.getString(key, defaultValue);
    }

    public void b(String key, String value)
    {
        prefs.edit().putString(key, value).apply();
    }
}
