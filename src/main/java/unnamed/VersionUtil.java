package unnamed;

import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * The app's version against the versions a server item names (dotted numbers, e.g. "2.1.0").
 */
public class VersionUtil
{
    /** Whether the app's version is at least the given one (empty: no minimum). */
    public static boolean isMinVersionMet(String minVersion)
    {
        return TextUtils.isEmpty(minVersion) || compare(appVersion(), minVersion) >= 0;
    }

    /** Whether the app's version is one of the comma-separated versions. */
    public static boolean isVersionMatched(String versions)
    {
        for (String version : versions.split(","))
        {
            if (compare(appVersion(), version.trim()) == 0)
            {
                return true;
            }
        }
        return false;
    }

    private static String appVersion()
    {
        String version = MiddlewareProxy.getmRuntimeDataManager() == null ? null
                : MiddlewareProxy.getmRuntimeDataManager().getVersion();
        return version == null ? "0" : version;
    }

    private static int compare(String a, String b)
    {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++)
        {
            int d = Integer.compare(i < x.length ? number(x[i]) : 0, i < y.length ? number(y[i]) : 0);
            if (d != 0)
            {
                return d;
            }
        }
        return 0;
    }

    private static int number(String part)
    {
        return com.evtanix.util.HexinUtils.parseIntegerDefault(part, 0);
    }
}
