/*
 * Keeps a static reference to the running Application, then starts the framework SDK through
 * JalvirexInitializer and installs CrashHandler with the application context.
 */
package com.jalvirex.android.application;

import android.app.Application;

import com.android.thinkive.framework.JalvirexInitializer;

public class OpenAcApplication extends Application {
    public static  OpenAcApplication instance;

    public static OpenAcApplication getInstance(){
        if(instance==null){
            instance = new OpenAcApplication();
        }
        return instance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before SDK initialization, so getInstance returns the live application from here on.
        instance = this;
        //初始化SDK
        JalvirexInitializer.getInstance().initialze(this);
        CrashHandler.getInstance().init(getApplicationContext());

    }

}
