/*
 * Keeps, in a private preferences file, the app version the auth packet was saved under;
 * saveVersion writes VERSION and clear drops every key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app version the stored auth packet was saved under, and the backup copy's version.
 */
public class AuthBackupStore
{
    public static final String VERSION = "G037.08.55.1.32";
    private final SharedPreferences prefs;

    public AuthBackupStore(Context context)
    {
        prefs = context.getSharedPreferences("auth_backup", Context.MODE_PRIVATE);
    }

    public String getVersion()
    {
        return prefs.getString("version", null);
    }

    public String getBackupVersion()
    {
        return prefs.getString("backup_version", null);
    }

    public void saveVersion()
    {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value in memory.
        prefs.edit().putString("version", VERSION).apply();
    }

    public void clear()
    {
        prefs.edit().clear().apply();
    }
}
