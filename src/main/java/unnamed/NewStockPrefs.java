package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The new-stock notice's preferences: never show again, and the day (yyyyMMdd) it was last shown
 * to each account.
 */
public class NewStockPrefs
{
    static final String FILE = "sp_zxqygz_new_stock";
    static final String NEVER_SHOW = "never_show";
    static final String SHOWN_DATE = "shown_date_";

    public static boolean isNeverShow(Context context)
    {
        return SharedPrefsUtil.getBoolean(context, FILE, NEVER_SHOW, false);
    }

    public static void setNeverShow(Context context, boolean neverShow)
    {
        SharedPrefsUtil.putBoolean(context, FILE, NEVER_SHOW, neverShow);
    }

    public static String getShownDate(Context context, String accountId)
    {
        return SharedPrefsUtil.getString(context, FILE, SHOWN_DATE + accountId);
    }

    /** Records today as the day the notice was shown to the account. */
    public static void saveShownDate(Context context, String accountId)
    {
        SharedPrefsUtil.putString(context, FILE, SHOWN_DATE + accountId,
                new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
    }
}
