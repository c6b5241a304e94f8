// Stand-in for the hybrid SDK's NetWorkUtil: connectivity and reachability times of addresses.
package com.android.thinkive.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class NetWorkUtil
{
    public static boolean isNetworkConnected(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The milliseconds each address took to answer, or 10000 when it did not.
     */
    public static List<String> pingAddressList(ArrayList<String> addresses)
    {
        List<String> times = new ArrayList<>();
        for (String address : addresses)
        {
            long start = System.currentTimeMillis();
            boolean reachable;
            try
            {
                reachable = InetAddress.getByName(FormatUtil.formatUrlToHost(address)).isReachable(3000);
            }
            catch (Exception e)
            {
                reachable = false;
            }
            times.add(String.valueOf(reachable ? System.currentTimeMillis() - start : 10000));
        }
        return times;
    }
}
