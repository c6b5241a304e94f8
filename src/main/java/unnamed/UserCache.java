package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values cached for the user: the auth key and others by name.
 */
public class UserCache
{
    private final SharedPreferences prefs;

    public UserCache(Context context)
    {
        prefs = context.getSharedPreferences("user_cache", Context.MODE_PRIVATE);
    }

    public String getAuthKey()
    {
        return prefs.getString("auth_key", "");
    }

    public String getCacheValue(String key)
    {
        return prefs.getString(key, null);
    }
}
