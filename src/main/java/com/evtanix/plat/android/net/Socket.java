/*
 * Keeps network work off the caller's thread. openSession starts a reader thread that connects and
 * then loops over packets, send queues writes on one executor thread, and closeSession closes the
 * socket to end both. The volatile closed flag is shared by these threads and by the main-thread
 * callbacks, which check it again before delivering. A connect failure reaches the status
 * listener, while a break after connecting reaches the data listener as EVENT_BROKEN.
 */
package com.evtanix.plat.android.net;

import android.os.Handler;
import android.os.Looper;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.MiniDataHead;
import unnamed.ServerEntry;
import unnamed.Session;

/**
 * A TCP session to one server: connects on its own thread, writes packets in order and reads
 * reply packets (24-byte MiniDataHead, then its data and text) until the connection ends. Its
 * listeners hear of status, events and packets on the main thread, in order.
 */
public class Socket extends Session
{
    /**
     * Connect timeout in milliseconds; no read timeout is set, so the read loop blocks until data
     * arrives or the socket is closed.
     */
    public static final int CONNECT_TIMEOUT = 5000;

    /**
     * Volatile because the reader thread assigns it and closeSession closes it from another
     * thread; that close is what wakes a blocked read.
     */
    private volatile java.net.Socket socket;
    private OutputStream out;
    /**
     * A single thread, so packets go out in the order send was called.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private volatile boolean closed;
    private final Handler main = new Handler(Looper.getMainLooper());

    public Socket(int sessionType, ServerEntry serverInfo)
    {
        super(sessionType, serverInfo);
    }

    @Override
    public void openSession()
    {
        sessionStatus = 2;
        Thread reader = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                connectAndRead();
            }
        }, "session-" + sessionType);
        reader.setDaemon(true);
        reader.start();
    }

    private void connectAndRead()
    {
        DataInputStream in;
        try
        {
            java.net.Socket s = new java.net.Socket();
            s.connect(new InetSocketAddress(serverInfo.getIp(), serverInfo.getPort()), CONNECT_TIMEOUT);
            socket = s;
            out = s.getOutputStream();
            in = new DataInputStream(s.getInputStream());
        }
        catch (IOException e)
        {
            // Status is posted only if nobody closed the session meanwhile, so a deliberate close
            // is not reported as a failure.
            sessionStatus = STATUS_CONNECT_FAIL;
            if (!closed)
            {
                postStatus(STATUS_CONNECT_FAIL);
            }
            return;
        }
        // closeSession may run while connect is blocked and then finds socket still null, so the
        // socket is closed here and no CONNECTED status is posted.
        if (closed)
        {
            try
            {
                socket.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            return;
        }
        sessionStatus = STATUS_CONNECTED;
        postStatus(STATUS_CONNECTED);
        try
        {
            while (!closed)
            {
                byte[] head = new byte[MiniDataHead.SIZE];
                in.readFully(head);
                MiniDataHead mini = MiniDataHead.parse(head, 0, head.length);
                // A head longer than SIZE carries extra bytes before the data; a shorter one
                // counts as SIZE. Example: headLength 32, data 100, text 10 gives extra 8 and
                // length 142, so 118 bytes follow the head.
                int extra = Math.max(0, mini.getHeadLength() - MiniDataHead.SIZE);
                int length = MiniDataHead.SIZE + extra + mini.getDataLength() + mini.getTextLength();
                final byte[] packet = new byte[length];
                System.arraycopy(head, 0, packet, 0, head.length);
                in.readFully(packet, head.length, length - head.length);
                // Any packet clears the timestamp that send set for waitAck.
                waitingSince = 0;
                final int command = mini.getCommand();
                final int packageId = mini.getPackageId();
                main.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Listener and closed are checked when the post runs, so packets queued
                        // before a close are dropped.
                        if (dataListener != null && !closed)
                        {
                            dataListener.onDataReceived(packet, packet.length, sessionType, command, packageId);
                        }
                    }
                });
            }
        }
        catch (IOException e)
        {
            // readFully also throws at end of stream, so a server hang-up lands here; after
            // closeSession the exception is expected and ignored.
            if (!closed)
            {
                sessionStatus = STATUS_CLOSED;
                final Socket session = this;
                main.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (dataListener != null)
                        {
                            dataListener.onSessionEvent(sessionType, EVENT_BROKEN, session);
                        }
                    }
                });
            }
        }
    }

    private void postStatus(final int status)
    {
        final Socket session = this;
        main.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (statusListener != null)
                {
                    statusListener.onSessionStatus(session, status);
                }
            }
        });
    }

    @Override
    public void send(final byte[] data, boolean waitAck, int frameId, int packageId)
    {
        if (data == null || closed)
        {
            return;
        }
        // Keeps the earliest unanswered send time; later waits do not move it until a packet
        // resets it to 0.
        if (waitAck && waitingSince == 0)
        {
            waitingSince = System.currentTimeMillis();
        }
        writer.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Until the reader thread has connected, out is null and the data is not
                    // written.
                    OutputStream o = out;
                    if (o != null)
                    {
                        o.write(data);
                        o.flush();
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void closeSession()
    {
        if (closed)
        {
            return;
        }
        closed = true;
        sessionStatus = STATUS_CLOSED;
        writer.shutdown();
        try
        {
            if (socket != null)
            {
                socket.close();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // Unlike postStatus, this calls the listener directly on the closing thread.
        if (statusListener != null)
        {
            statusListener.onSessionStatus(this, STATUS_CLOSED);
        }
    }
}
