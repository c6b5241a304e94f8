// Stand-in for the nohttp library's NetUtil (not served by Maven Central): d() tells whether a
// network is connected.
package com.yolanda.nohttp.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import unnamed.NoHttp;

public class NetUtil
{
    public static boolean d()
    {
        ConnectivityManager cm = (ConnectivityManager) NoHttp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
