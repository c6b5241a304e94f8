// Stand-in for the hybrid SDK's FormatUtil: address lists "host:port|host:port" and speed results.
package com.android.thinkive.framework.util;

import android.text.TextUtils;

import com.android.thinkive.framework.speed.SocketSpeedThread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FormatUtil
{
    public static ArrayList<String> getAddressList(String addresses)
    {
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(addresses))
        {
            for (String address : addresses.split("\\|"))
            {
                if (!TextUtils.isEmpty(address.trim()))
                {
                    list.add(address.trim());
                }
            }
        }
        return list;
    }

    private static String stripScheme(String url)
    {
        int scheme = url.indexOf("://");
        String address = scheme >= 0 ? url.substring(scheme + 3) : url;
        int slash = address.indexOf('/');
        return slash >= 0 ? address.substring(0, slash) : address;
    }

    public static String formatUrlToHost(String url)
    {
        String address = stripScheme(url);
        int colon = address.lastIndexOf(':');
        return colon >= 0 ? address.substring(0, colon) : address;
    }

    public static int formatUrlToPort(String url)
    {
        String address = stripScheme(url);
        return Integer.parseInt(address.substring(address.lastIndexOf(':') + 1));
    }

    /**
     * Drops the failed results (9999 and 10000 ms) from the list and joins the rest with "|".
     */
    public static String getSpeedValidAddressAndRemoveInvalid(List<SocketSpeedThread.SocketSpeedResponse> responses)
    {
        StringBuilder valid = new StringBuilder();
        for (Iterator<SocketSpeedThread.SocketSpeedResponse> it = responses.iterator(); it.hasNext();)
        {
            SocketSpeedThread.SocketSpeedResponse response = it.next();
            if (response.spentMillis >= SocketSpeedThread.DATA_EXCEPTION_URL_SPEED_MILLIS)
            {
                it.remove();
            }
            else
            {
                valid.append(valid.length() > 0 ? "|" : "").append(response.urlAddress);
            }
        }
        return valid.toString();
    }
}
