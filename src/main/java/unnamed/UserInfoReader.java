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

    /** Reads the values from the user's raw info (key=value lines) instead. */
    public UserInfoReader(String rawInfo)
    {
        prefs = null;
        for (String line : rawInfo == null ? new String[0] : rawInfo.split("\\r?\\n"))
        {
            int eq = line.indexOf('=');
            if (eq > 0)
            {
                raw.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
    }

    private final java.util.Map<String, String> raw = new java.util.HashMap<>();

    public String getValue(String key)
    {
        return prefs != null ? prefs.getString(key, null) : raw.get(key);
    }

    public String read(String key)
    {
        return getValue(key);
    }
}
