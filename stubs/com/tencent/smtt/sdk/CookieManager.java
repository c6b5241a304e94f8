// Stand-in for the Tencent X5 CookieManager: hands on to android.webkit.CookieManager.
package com.tencent.smtt.sdk;

public class CookieManager
{
    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance()
    {
        return INSTANCE;
    }

    public String getCookie(String url)
    {
        return android.webkit.CookieManager.getInstance().getCookie(url);
    }
}
