// Stand-in for the Cobub (wbtech UMS) analytics SDK's device info: time, OS version, device ids.
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public final class UmsEnvironment
{
    private static Application app() throws Exception
    {
        return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }

    public static String getCurrentTime()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String getOsVersion()
    {
        return Build.VERSION.RELEASE;
    }

    /** An id made once per installation and kept in the preferences. */
    public static String getDeviceId()
    {
        try
        {
            SharedPreferences sp = app().getSharedPreferences("ums_agent", Context.MODE_PRIVATE);
            String id = sp.getString("device_id", null);
            if (id == null)
            {
                id = UUID.randomUUID().toString();
                sp.edit().putString("device_id", id).apply();
            }
            return id;
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public static String getRealDeviceId()
    {
        try
        {
            return Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        catch (Exception e)
        {
            return "";
        }
    }
}
