package com.evtanix.plat.android;

import android.app.Application;
import android.content.Context;

/**
 * The program's Application: keeps the instance that the rest of the code reaches statically.
 */
public class HexinApplication extends Application
{
    private static HexinApplication instance;

    public static HexinApplication getInstance()
    {
        return instance;
    }

    public static HexinApplication getHxApplication()
    {
        return instance;
    }

    public static HexinApplication N()
    {
        return instance;
    }

    public static Context getAppContext()
    {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
    }
}
