/*
 * Values and their expiry times live in two preference files under the same key. put writes both,
 * and get compares the stored time with now.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.plat.android.HexinApplication;

/**
 * Text values kept by key in the app's preferences, each for a given number of seconds; an expired
 * value reads as null.
 */
public class KeyValueStore
{
    private static final String FILE = "key_value_store";
    private static KeyValueStore instance;

    private final SharedPreferences values;
    private final SharedPreferences expiries;

    private KeyValueStore(Context context)
    {
        values = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        expiries = context.getSharedPreferences(FILE + "_expiry", Context.MODE_PRIVATE);
    }

    public static synchronized KeyValueStore getInstance()
    {
        if (instance == null)
        {
            instance = new KeyValueStore(HexinApplication.getAppContext());
        }
        return instance;
    }

    public synchronized String get(String key)
    {
        // A key that was never stored has expiry 0, so it reads as null too; expired values stay
        // in the files until put overwrites them.
        if (expiries.getLong(key, 0) < System.currentTimeMillis())
        {
            return null;
        }
        return values.getString(key, null);
    }

    public synchronized void put(String key, String value, int seconds)
    {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        values.edit().putString(key, value).apply();
        // 1000L keeps the product a long: 30 days is 2,592,000,000 ms, past the int range. Zero
        // seconds leaves the value readable only within the same millisecond, and negative seconds
        // make it expired at once.
        expiries.edit().putLong(key, System.currentTimeMillis() + seconds * 1000L).apply();
    }
}
