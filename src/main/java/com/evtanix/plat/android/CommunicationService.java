package com.evtanix.plat.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The network service. Only the part the page stack uses is here: telling it the program exits.
 */
public class CommunicationService extends Service
{
    private static CommunicationService instance;

    public static CommunicationService getInstance()
    {
        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    /**
     * The program exits for the given reason: the service stops.
     */
    public void notifyExit(int reason)
    {
        stopSelf();
    }

    @Override
    public void onDestroy()
    {
        instance = null;
        super.onDestroy();
    }
}
