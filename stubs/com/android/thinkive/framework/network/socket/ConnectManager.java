// Stand-in for the hybrid SDK's ConnectManager (a host service here): opens the TCP link to the
// SDK socket server; with no handshake known, an open link counts as authed.
package com.android.thinkive.framework.network.socket;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ConnectManager
{
    private final String mEncryptKey;
    private volatile Socket mSocket;
    private volatile boolean mConnecting;

    public ConnectManager(String encryptKey)
    {
        mEncryptKey = encryptKey;
    }

    public void connect(boolean reconnect, String ip, int port)
    {
        mConnecting = true;
        try
        {
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress(ip, port), 10000);
            mSocket = socket;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            mConnecting = false;
        }
    }

    public boolean isAuthed()
    {
        return mSocket != null && mSocket.isConnected() && !mSocket.isClosed();
    }

    public boolean isConnecting()
    {
        return mConnecting;
    }

    public String getEncryptKey()
    {
        return mEncryptKey;
    }
}
