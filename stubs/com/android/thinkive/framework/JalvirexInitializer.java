// Stand-in for the hybrid SDK's initializer: keeps the application context and a main-thread
// Handler, and registers the SDK's own H5 message handlers.
package com.android.thinkive.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.message.handler.Message50115;
import com.android.thinkive.framework.message.handler.Message50116;

public class JalvirexInitializer
{
    private static JalvirexInitializer sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Context mContext;

    public static synchronized JalvirexInitializer getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new JalvirexInitializer();
        }
        return sInstance;
    }

    public void initialze(Context context)
    {
        mContext = context.getApplicationContext();
        MessageManager manager = MessageManager.getInstance(mContext);
        manager.registerHandler(50115, new Message50115());
        manager.registerHandler(50116, new Message50116());
    }

    public Handler getHandler()
    {
        return mHandler;
    }

    public Context getContext()
    {
        return mContext;
    }
}
