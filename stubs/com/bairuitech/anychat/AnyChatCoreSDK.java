// Stand-in for the AnyChat video SDK (a host service): Connect opens a TCP link to the video
// server and reports it; login and room entry succeed once connected; no media flows.
package com.bairuitech.anychat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;

public class AnyChatCoreSDK
{
    private static AnyChatCoreSDK sInstance;
    private static final HashMap<Integer, Object> OPTIONS = new HashMap<>();

    public final AnyChatSensorHelper mSensorHelper = new AnyChatSensorHelper();

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private AnyChatBaseEvent mEvent;

    public static synchronized AnyChatCoreSDK getInstance(Context context)
    {
        if (sInstance == null)
        {
            sInstance = new AnyChatCoreSDK();
        }
        return sInstance;
    }

    public static void SetSDKOptionInt(int option, int value)
    {
        OPTIONS.put(option, value);
    }

    public static void SetSDKOptionString(int option, String value)
    {
        OPTIONS.put(option, value);
    }

    public void SetBaseEvent(AnyChatBaseEvent event)
    {
        mEvent = event;
    }

    /**
     * Does nothing here, whereas the SDK sets up its native core.
     */
    public void InitSDK(int osVersion, int flags)
    {
    }

    public void Connect(final String ip, final int port)
    {
        new Thread()
        {
            @Override
            public void run()
            {
                boolean ok;
                try (Socket socket = new Socket())
                {
                    socket.connect(new InetSocketAddress(ip, port), 10000);
                    ok = true;
                }
                catch (Exception e)
                {
                    ok = false;
                }
                final boolean success = ok;
                mMain.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (mEvent != null)
                        {
                            mEvent.OnAnyChatConnectMessage(success);
                        }
                    }
                });
            }
        }.start();
    }

    public void Login(final String user, String password)
    {
        mMain.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Always reports success with error code 0 and a user id taken from the name's
                // hash, without reaching a server; in the SDK, the server gives the id and the
                // code.
                mEvent.OnAnyChatLoginMessage(user.hashCode() & 0x7fffffff, 0);
            }
        });
    }

    public void EnterRoom(final int roomId, String password)
    {
        mMain.post(new Runnable()
        {
            @Override
            public void run()
            {
                mEvent.OnAnyChatEnterRoomMessage(roomId, 0);
            }
        });
    }

    public int[] GetOnlineUser()
    {
        // Always empty here, whereas the SDK lists the ids of the other users in the current room.
        return new int[0];
    }
}
