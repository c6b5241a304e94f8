// Stand-in for the hybrid SDK's BaseSpeedThread: tests one host by reachability (ping) or by an
// HTTP GET of host + path, and reports success or failure unless interrupted.
package com.android.thinkive.framework.speed;

import com.android.thinkive.framework.util.FormatUtil;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;

public abstract class BaseSpeedThread extends Thread
{
    private static final int TIMEOUT = 5000;

    private final String mHost;
    private final IOnHttpSpeedThreadResponse mResponse;
    private final IOnHttpSpeedThreadFailedResponse mFailed;

    BaseSpeedThread(String host, IOnHttpSpeedThreadResponse response, IOnHttpSpeedThreadFailedResponse failed)
    {
        mHost = host;
        mResponse = response;
        mFailed = failed;
    }

    abstract boolean test(String host) throws Exception;

    @Override
    public void run()
    {
        boolean ok;
        try
        {
            ok = test(mHost);
        }
        catch (Exception e)
        {
            ok = false;
        }
        if (!isInterrupted())
        {
            if (ok)
            {
                mResponse.onSpeedResponse(mHost);
            }
            else
            {
                mFailed.onFailed(mHost);
            }
        }
    }

    public static BaseSpeedThread getPingSpeedThread(String host, IOnHttpSpeedThreadResponse response,
            IOnHttpSpeedThreadFailedResponse failed)
    {
        return new BaseSpeedThread(host, response, failed)
        {
            @Override
            boolean test(String host) throws Exception
            {
                return InetAddress.getByName(FormatUtil.formatUrlToHost(host)).isReachable(TIMEOUT);
            }
        };
    }

    public static BaseSpeedThread getHttpConnectSpeedThread(String host, final String path,
            IOnHttpSpeedThreadResponse response, IOnHttpSpeedThreadFailedResponse failed)
    {
        return new BaseSpeedThread(host, response, failed)
        {
            @Override
            boolean test(String host) throws Exception
            {
                HttpURLConnection connection = (HttpURLConnection) new URL(host + path).openConnection();
                connection.setConnectTimeout(TIMEOUT);
                connection.setReadTimeout(TIMEOUT);
                try
                {
                    return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
                }
                finally
                {
                    connection.disconnect();
                }
            }
        };
    }
}
