package com.android.thinkive.framework.speed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/** Answers each speed packet on 127.0.0.1 after a delay. */
public class SpeedServer extends Thread
{
    public final ServerSocket socket;
    private final long delay;

    public SpeedServer(long delay) throws IOException
    {
        this.socket = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        this.delay = delay;
        setDaemon(true);
        start();
    }

    public String address()
    {
        return "127.0.0.1:" + socket.getLocalPort();
    }

    @Override
    public void run()
    {
        try
        {
            while (true)
            {
                Socket s = socket.accept();
                try
                {
                    new DataInputStream(s.getInputStream()).readFully(new byte[10]);
                    Thread.sleep(delay);
                    DataOutputStream out = new DataOutputStream(s.getOutputStream());
                    out.writeBytes("SP");
                    out.writeInt(0);
                    out.writeInt(2);
                    out.writeBytes("ok");
                    out.flush();
                }
                catch (Exception e)
                {
                    // a plain connection (no speed packet): keep it open
                }
            }
        }
        catch (IOException e)
        {
            // closed
        }
    }
}
