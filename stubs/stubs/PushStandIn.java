// Stands in for the broker's push server on 127.0.0.1 (port 8892 of the push_server_port resource,
// system property standin.pushPort). Packets are PushPackets: a type byte, a one-byte length and
// the payload (a heartbeat from the app is its type byte alone). A client registers with packet 1
// (its user id); it then gets the messages of the "pushmessage." section of
// stubs/standin-data.properties not yet delivered, each as packet 3 (the message as JSON); a
// heartbeat (2) is answered with 2.
package stubs;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PushStandIn
{
    public static final int PORT = Integer.getInteger("standin.pushPort", 8892);

    static Listener server;
    static TradeState state;
    static final Set<String> delivered = new HashSet<>();

    static synchronized void start(TradeState data) throws IOException
    {
        if (server != null)
        {
            return;
        }
        state = data;
        delivered.clear();
        server = new Listener(PORT, "push-standin", PushStandIn::serve);
    }

    static synchronized void stop()
    {
        if (server != null)
        {
            server.close();
        }
        server = null;
    }

    static void serve(Socket s)
    {
        try (Socket socket = s)
        {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            while (true)
            {
                int type = in.readUnsignedByte();
                if (type == 1)
                {
                    in.readFully(new byte[in.readUnsignedByte()]);
                    for (Map.Entry<String, String[]> m : state.section("pushmessage").entrySet())
                    {
                        if (delivered.add(m.getKey()))
                        {
                            String[] v = m.getValue();
                            send(out, 3, HttpStandIn.json("msgId", m.getKey(), "notifyId", m.getKey(), "title", v[0],
                                    "description", v[1], "stockCode", v.length > 2 ? v[2] : ""));
                        }
                    }
                }
                else if (type == 2)
                {
                    send(out, 2, "");
                }
            }
        }
        catch (IOException e)
        {
            // the app closed the link
        }
    }

    static void send(DataOutputStream out, int type, String payload) throws IOException
    {
        byte[] bytes = payload.getBytes(StandardCharsets.UTF_8);
        out.writeByte(type);
        out.writeByte(bytes.length);
        out.write(bytes);
        out.flush();
    }
}
