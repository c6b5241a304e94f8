// Stand-in for the hybrid SDK's NetWorkService: the session cookies that HttpService sends, by host.
package com.android.thinkive.framework.network;

import android.net.Uri;

import java.util.HashMap;

public class NetWorkService
{
    private static final NetWorkService INSTANCE = new NetWorkService();

    private final HashMap<String, String> mCookies = new HashMap<>();

    public static NetWorkService getInstance()
    {
        return INSTANCE;
    }

    public synchronized void setCookie(String url, String cookie)
    {
        mCookies.put(Uri.parse(url).getHost(), cookie);
    }

    public synchronized String getCookie(String url)
    {
        return mCookies.get(Uri.parse(url).getHost());
    }
}
