/*
 * A singleton that stores one entry per user id in the "zhfx_record" SharedPreferences file, which
 * it fetches from the application on each call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.plat.android.HexinApplication;

/**
 * The account-analysis (zhfx) record: which user logged in with which trade account, kept in
 * SharedPreferences.
 */
public class ZhfxRecordManager
{
    private static final ZhfxRecordManager instance = new ZhfxRecordManager();

    public static ZhfxRecordManager getInstance()
    {
        return instance;
    }

    private SharedPreferences prefs()
    {
        return HexinApplication.getInstance().getSharedPreferences("zhfx_record", Context.MODE_PRIVATE);
    }

    public void reset()
    {
        // Removes every user's entry at once.
        prefs().edit().clear().apply();
    }

    public void saveRecord(String userId, String phone, String account, String extra, boolean isBound)
    {
        // The value is phone|account|extra|isBound, e.g. "138|A1|x|true"; a later save for the
        // same id replaces it.
        prefs().edit().putString(userId, phone + "|" + account + "|" + extra + "|" + isBound).apply();
    }
}
