// Stand-in for the hybrid SDK's initializer: keeps the application context and a main-thread
// Handler, registers the SDK's own H5 message handlers and opens the SDK socket link (TK_SOCKET).
package com.android.thinkive.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.message.handler.Message50115;
import com.android.thinkive.framework.message.handler.Message50116;
import com.android.thinkive.framework.network.socket.ConnectManager;

public class JalvirexInitializer
{
    private static JalvirexInitializer sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Context mContext;

    private ConnectManager mConnectManager;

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
        if (mConnectManager != null)
        {
            mConnectManager.shutdown();
        }
        mConnectManager = new ConnectManager(ConfigManager.getInstance(mContext).getSystemConfigValue("TK_SOCKET_KEY"));
        mConnectManager.start("TK_SOCKET");
    }

    public ConnectManager getConnectManager()
    {
        return mConnectManager;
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
