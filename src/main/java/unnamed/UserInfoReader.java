package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the stored user values (such as qsid, the broker id) by name.
 */
public class UserInfoReader
{
    private final SharedPreferences prefs;

    public UserInfoReader(Context context)
    {
        prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public String getValue(String key)
    {
        return prefs.getString(key, null);
    }

    public String read(String key)
    {
        return getValue(key);
    }
}
