// Stands in for the hybrid SDK's socket server (res/xml/socket_address.xml, TK_SOCKET, port 9101,
// system property standin.sdkPort) on 127.0.0.1. Two kinds of packet arrive on one link, told
// apart by their first two bytes: a speed test ("SP", type, length: answered "SP", 0, 2, "ok"), and
// a request ("TK", flow number, function number, body length, JSON body) answered with the 84-byte
// reply header that TKSocketPacketHandler reads (flow number, message type 0 = plain, body length,
// function number, response code, signature = the first 16 hex digits of MD5(key + body)).
// Function 1000 is the handshake: it opens a session and counts it.
package stubs;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class SdkSocketStandIn
{
    public static final int PORT = Integer.getInteger("standin.sdkPort", 9101);

    /** The signing key of the socket link (system_config's TK_SOCKET_KEY). */
    static final String KEY = "tk-socket-key";

    static Listener server;
    static int sessions;

    public static synchronized void start() throws IOException
    {
        if (server == null)
        {
            server = new Listener(PORT, "sdk-standin", SdkSocketStandIn::serve);
        }
    }

    public static synchronized void stop()
    {
        if (server != null)
        {
            server.close();
            server = null;
        }
    }

    /** Handshakes answered since the start of the process. */
    public static synchronized int sessions()
    {
        return sessions;
    }

    static void serve(Socket socket)
    {
        try (DataInputStream in = new DataInputStream(socket.getInputStream()))
        {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            while (true)
            {
                byte[] tag = new byte[2];
                in.readFully(tag);
                if (tag[0] == 'S' && tag[1] == 'P')
                {
                    in.readInt();
                    in.readFully(new byte[in.readInt()]);
                    out.writeBytes("SP");
                    out.writeInt(0);
                    out.writeInt(2);
                    out.writeBytes("ok");
                }
                else if (tag[0] == 'T' && tag[1] == 'K')
                {
                    int flowNo = in.readInt();
                    int funcNo = in.readInt();
                    byte[] body = new byte[in.readInt()];
                    in.readFully(body);
                    reply(out, flowNo, funcNo, answer(funcNo));
                }
                else
                {
                    return;
                }
                out.flush();
            }
        }
        catch (IOException e)
        {
            // the app closed the link, or stop()
        }
    }

    static String answer(int funcNo)
    {
        if (funcNo == 1000)
        {
            synchronized (SdkSocketStandIn.class)
            {
                sessions++;
                if (ServerStandIn.TRACE)
                {
                    System.out.println("sdk-standin: handshake, session " + sessions);
                }
                return "{\"error_no\":\"0\",\"error_info\":\"\",\"results\":[{\"session_no\":\"" + sessions + "\"}]}";
            }
        }
        return "{\"error_no\":\"-1\",\"error_info\":\"unknown function " + funcNo + "\",\"results\":[]}";
    }

    static void reply(DataOutputStream out, int flowNo, int funcNo, String json) throws IOException
    {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ByteBuffer header = ByteBuffer.allocate(84);
        header.putInt(0, flowNo).put(32, (byte) 0).putInt(33, body.length).putInt(37, body.length)
                .putInt(43, funcNo).putInt(47, json.contains("\"error_no\":\"0\"") ? 0 : -1);
        header.position(52);
        header.put(md5Hex(KEY + json).substring(0, 16).getBytes(StandardCharsets.US_ASCII));
        out.write(header.array());
        out.write(body);
    }

    static String md5Hex(String text)
    {
        try
        {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
            {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }
}
