// Part of the server stand-in (stubs/, see README): the loopback listener that its socket servers
// share. It binds 127.0.0.1:port, serves each accepted connection on a thread of its own, and on
// close frees the port (once the acceptor has left accept()) and closes the open connections.
package stubs;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

final class Listener
{
    private final ServerSocket server = new ServerSocket();
    private final Thread acceptor;
    private final List<Socket> clients = new ArrayList<>();

    /** Bound on return; a failed bind leaves nothing open. */
    Listener(int port, String name, Consumer<Socket> serve) throws IOException
    {
        server.setReuseAddress(true);
        try
        {
            server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        }
        catch (IOException e)
        {
            server.close();
            throw e;
        }
        acceptor = new Thread(() -> {
            while (!server.isClosed())
            {
                try
                {
                    Socket s = server.accept();
                    synchronized (clients)
                    {
                        clients.add(s);
                    }
                    Thread t = new Thread(() -> serve.accept(s), name + "-client");
                    t.setDaemon(true);
                    t.start();
                }
                catch (IOException e)
                {
                    // closed by close()
                }
            }
        }, name + "-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    void close()
    {
        try
        {
            server.close();
            // a connection accepted while closing is in the list once the acceptor has ended
            acceptor.join(5000);
            synchronized (clients)
            {
                for (Socket s : clients)
                {
                    s.close();
                }
                clients.clear();
            }
        }
        catch (IOException | InterruptedException e)
        {
            e.printStackTrace();
        }
    }
}
