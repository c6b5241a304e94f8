// Stand-in for the Baidu map SDK's search image fetcher `a` (obfuscated in the SDK, which Maven
// Central does not serve): the shared soft cache of fetched images by URL, the connection opener
// and the listener that ImageDownloadThread reports to.
package com.baidu.mapapi.search;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class a
{
    public static final Map<String, SoftReference<j>> b = new HashMap<>();

    public static HttpURLConnection a(String url) throws IOException
    {
        return (HttpURLConnection) new URL(url).openConnection();
    }

    public interface a_2
    {
        void onOk(int index, int type, String url, j image);

        void onError(int index, int type, String url, String message);
    }
}
