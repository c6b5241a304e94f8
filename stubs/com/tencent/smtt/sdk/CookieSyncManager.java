// Stand-in for the Tencent X5 CookieSyncManager: flushes android.webkit.CookieManager.
package com.tencent.smtt.sdk;

import android.content.Context;

public class CookieSyncManager
{
    private static final CookieSyncManager INSTANCE = new CookieSyncManager();

    public static CookieSyncManager createInstance(Context context)
    {
        return INSTANCE;
    }

    public void sync()
    {
        android.webkit.CookieManager.getInstance().flush();
    }
}
