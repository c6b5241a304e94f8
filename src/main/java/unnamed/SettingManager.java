package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.plat.android.HexinApplication;

/**
 * Keeps each user's option-trade settings (SavedSetting) in SharedPreferences.
 */
public class SettingManager
{
    private static SettingManager instance;
    private final SharedPreferences prefs;

    private SettingManager(Context context)
    {
        prefs = context.getApplicationContext().getSharedPreferences("ggqq_setting", Context.MODE_PRIVATE);
    }

    public static synchronized SettingManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new SettingManager(context);
        }
        return instance;
    }

    /** The settings of the current user, or null when none were saved. */
    public SavedSetting loadSetting()
    {
        String account = AppManager.getInstance().getUserInfo().getUserId();
        String value = prefs.getString(String.valueOf(account), null);
        if (value == null)
        {
            return null;
        }
        String[] parts = value.split(",", 4);
        SavedSetting setting = new SavedSetting();
        setting.account = account;
        setting.type1Index = Integer.parseInt(parts[0]);
        setting.type2Index = Integer.parseInt(parts[1]);
        setting.type3Index = Integer.parseInt(parts[2]);
        setting.volume = parts[3];
        return setting;
    }

    public void saveSetting(SavedSetting setting)
    {
        prefs.edit().putString(String.valueOf(setting.account), setting.type1Index + "," + setting.type2Index + ","
                + setting.type3Index + "," + setting.volume).apply();
    }

    public static SettingManager getInstance()
    {
        return getInstance(HexinApplication.getAppContext());
    }

    /** The paired device that mirrors the self stocks (type 34); no device is paired in this build. */
    public SelfStockSync getSync(int type)
    {
        return null;
    }

    /** Whether adding a self stock from a trade search page starts the guide (filing into groups). */
    public boolean isSelfStockGuideEnabled()
    {
        return prefs.getBoolean(SharedPrefsUtil.SP_KEY_SHOW_SELFCODE_GUIDE, false);
    }

    /** The guide's step: 0 none, 1 a stock was just added, -1 the guide was shown. */
    public int getSelfStockGuideState()
    {
        return prefs.getInt("selfstock_guide_state", 0);
    }

    public void setSelfStockGuideState(int state)
    {
        prefs.edit().putInt("selfstock_guide_state", state).apply();
    }

    /** The self-stock groups; this build keeps one self-stock list, with no groups. */
    public java.util.List<SelfStock> getSelfStockGroups()
    {
        return java.util.Collections.emptyList();
    }
}
