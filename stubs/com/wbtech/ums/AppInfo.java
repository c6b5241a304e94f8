// Stand-in for the Cobub (wbtech UMS) analytics SDK's app info: the app key from the manifest
// meta-data UMS_APPKEY and the version name of the running application.
package com.wbtech.ums;

import android.app.Application;
import android.content.pm.PackageManager;

public final class AppInfo
{
    static Application app()
    {
        try
        {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public static String getAppKey()
    {
        try
        {
            Application a = app();
            String key = a.getPackageManager().getApplicationInfo(a.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMS_APPKEY");
            return key == null ? "" : key;
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public static String getAppVersion()
    {
        try
        {
            Application a = app();
            return a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName;
        }
        catch (Exception e)
        {
            return "";
        }
    }
}
