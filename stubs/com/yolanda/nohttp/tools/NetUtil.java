package com.yolanda.nohttp.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import unnamed.NoHttp;

/**
 * Stands in for the nohttp library's NetUtil (com.yolanda.nohttp.tools): d() tells whether a
 * network is connected.
 */
public class NetUtil
{
    public static boolean d()
    {
        ConnectivityManager cm = (ConnectivityManager) NoHttp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
