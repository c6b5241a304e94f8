// Stand-in for the hybrid SDK's ConnectManager (a host service here): the TCP link to the SDK socket
// server. A request goes out as "TK", flow number, function number, body length and the JSON of its
// parameters; each reply is parsed by TKSocketPacketHandler and handed to the request's listener.
// After connecting it sends the handshake (function 1000); the link counts as authed once that is
// answered. When the link drops, a ReconnectionThread brings it back (speed-testing the sites of its
// address name first).
package com.android.thinkive.framework.network.socket;

import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.packet.handler.TKSocketPacketHandler;
import com.android.thinkive.framework.util.FormatUtil;
import com.android.thinkive.framework.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConnectManager
{
    public static final int FUNC_HANDSHAKE = 1000;

    private final String mEncryptKey;
    private final Map<Integer, SocketRequestBean> mPending = new HashMap<>();
    private volatile Socket mSocket;
    private volatile boolean mConnecting;
    private volatile boolean mAuthed;
    private volatile boolean mStopped;
    private ReconnectionThread mReconnection;
    private String mUrlName;
    private String mIp;
    private int mPort;
    private int mFlowNo;

    public ConnectManager(String encryptKey)
    {
        mEncryptKey = encryptKey;
    }

    /** Connects to the sites of the address name (res/xml/socket_address), chosen by its router. */
    public void start(String urlName)
    {
        mUrlName = urlName;
        AddressConfigBean bean = ConfigManager.getInstance().getAddressConfigBean(urlName);
        if (bean == null || bean.getPriorityValue() == null)
        {
            Log.w("no socket address " + urlName);
            return;
        }
        reconnect(FormatUtil.formatUrlToHost(bean.getPriorityValue()), FormatUtil.formatUrlToPort(bean.getPriorityValue()));
    }

    /** Closes the link for good (the SDK started again in its place). */
    public void shutdown()
    {
        mStopped = true;
        synchronized (this)
        {
            if (mReconnection != null)
            {
                mReconnection.interrupt();
            }
        }
        Socket socket = mSocket;
        if (socket != null)
        {
            close(socket);
        }
    }

    private synchronized void reconnect(String ip, int port)
    {
        if (!mStopped)
        {
            // one retry loop a link: an earlier one still waiting would go on speed-testing the shared router
            if (mReconnection != null)
            {
                mReconnection.interrupt();
            }
            mReconnection = new ReconnectionThread(this, ip, port, mUrlName);
            mReconnection.start();
        }
    }

    public void connect(boolean reconnect, String ip, int port)
    {
        if (mStopped)
        {
            return;
        }
        mConnecting = true;
        mIp = ip;
        mPort = port;
        try
        {
            final Socket socket = new Socket();
            socket.connect(new InetSocketAddress(ip, port), 10000);
            mSocket = socket;
            Thread reader = new Thread(() -> read(socket), "tk-socket-reader");
            reader.setDaemon(true);
            reader.start();
            SocketRequestBean handshake = new SocketRequestBean();
            HashMap<String, String> param = new HashMap<>();
            param.put("funcNo", String.valueOf(FUNC_HANDSHAKE));
            handshake.setParam(param);
            handshake.setListener(new SocketResponseListener()
            {
                @Override
                public void onResponse(SocketRequestBean request, JSONObject response)
                {
                    mAuthed = true;
                    mConnecting = false;
                }

                @Override
                public void onErrorResponse(SocketRequestBean request, SocketException error)
                {
                    mConnecting = false;
                    close(socket);
                }
            });
            request(handshake);
        }
        catch (IOException e)
        {
            Log.w("socket connect " + ip + ":" + port + " failed: " + e);
            mConnecting = false;
        }
    }

    /** Sends a request; its reply reaches the request's listener. */
    public void request(SocketRequestBean request) throws IOException
    {
        Socket socket = mSocket;
        if (socket == null)
        {
            throw new IOException("not connected");
        }
        HashMap<String, String> param = request.getParam() == null ? new HashMap<String, String>() : request.getParam();
        byte[] body = new JSONObject(param).toString().getBytes(StandardCharsets.UTF_8);
        synchronized (this)
        {
            int flowNo = ++mFlowNo;
            mPending.put(flowNo, request);
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeBytes("TK");
            out.writeInt(flowNo);
            out.writeInt(Integer.parseInt(param.containsKey("funcNo") ? param.get("funcNo") : "0"));
            out.writeInt(body.length);
            out.write(body);
            out.flush();
        }
    }

    private void read(Socket socket)
    {
        TKSocketPacketHandler handler = new TKSocketPacketHandler(this);
        try
        {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true)
            {
                byte[] header = new byte[handler.returnHeaderLength()];
                in.readFully(header);
                handler.parseHeaderData(header);
                byte[] body = new byte[handler.returnDataLength()];
                in.readFully(body);
                SocketRequestBean request;
                synchronized (this)
                {
                    request = mPending.remove(handler.flowNo);
                }
                handler.parseBodyData(ByteBuffer.wrap(body), request);
            }
        }
        catch (IOException e)
        {
            Log.w("socket link lost: " + e);
        }
        close(socket);
    }

    private void close(Socket socket)
    {
        synchronized (this)
        {
            if (mSocket != socket)
            {
                return;
            }
            mSocket = null;
            mAuthed = false;
            mPending.clear();
        }
        try
        {
            socket.close();
        }
        catch (IOException e)
        {
            // closing anyway
        }
        reconnect(mIp, mPort);
    }

    public boolean isAuthed()
    {
        return mAuthed;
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
