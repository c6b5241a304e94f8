// Stands in for the broker's quote, trading and configuration server: a socket server on
// 127.0.0.1 (port 8601, system property standin.port) speaking the app's packet protocol
// (/tmp/tools/protocol.md), and an HTTP server (port 8888, standin.httpPort) for the URLs of the
// string resources. Answers are computed by Answers from a TradeState loaded from
// stubs/standin-data.properties (or the file named by standin.data).
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.RSAPrivateKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.crypto.Cipher;

public class ServerStandIn
{
    public static final int PORT = Integer.getInteger("standin.port", 8601);
    public static final int HTTP_PORT = Integer.getInteger("standin.httpPort", 8888);

    static final boolean TRACE = Boolean.getBoolean("standin.trace");

    static Listener server;
    static HttpStandIn http;
    static Answers answers;

    public static synchronized void start() throws Exception
    {
        if (server != null)
        {
            return;
        }
        Properties data = new Properties();
        try (InputStream in = open(System.getProperty("standin.data", "stubs/standin-data.properties")))
        {
            data.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        TradeState state = TradeState.load(data);
        answers = new Answers(state, data.getProperty("account.password"), config(data));
        answers.trading = new TradingAnswers(answers);
        http = new HttpStandIn(state);
        http.start(HTTP_PORT);
        try
        {
            server = new Listener(PORT, "standin", s -> {
                if (TRACE)
                {
                    System.out.println("standin: connection from " + s.getRemoteSocketAddress());
                }
                serve(s);
            });
        }
        catch (IOException e)
        {
            http.stop();
            throw e;
        }
        try
        {
            OpenStandIn.start(state);
            SdkSocketStandIn.start();
            PushStandIn.start(state);
        }
        catch (IOException e)
        {
            // a half-started stand-in would pass for a running one at the next start
            server.close();
            server = null;
            http.stop();
            OpenStandIn.stop();
            SdkSocketStandIn.stop();
            throw e;
        }
    }

    public static synchronized void stop()
    {
        if (server == null)
        {
            return;
        }
        server.close();
        http.stop();
        OpenStandIn.stop();
        SdkSocketStandIn.stop();
        PushStandIn.stop();
        server = null;
    }

    /** The state the running stand-in answers from. */
    public static TradeState state()
    {
        return answers.state;
    }

    public static void main(String[] args) throws Exception
    {
        start();
        System.out.println("Server stand-in: socket 127.0.0.1:" + PORT + ", HTTP http://127.0.0.1:" + HTTP_PORT + "/");
        Thread.currentThread().join();
    }

    static InputStream open(String path) throws IOException
    {
        File f = new File(path);
        if (!f.exists())
        {
            f = new File(System.getProperty("user.dir"), path);
        }
        return new FileInputStream(f);
    }

    /** Config 1005: GBK JSON of the menus (menu.N = title, frameid, parent frameid) and switches. */
    static String config(Properties p)
    {
        Map<String, String> sorted = new TreeMap<>();
        for (String k : p.stringPropertyNames())
        {
            sorted.put(k, p.getProperty(k));
        }
        StringBuilder switches = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet())
        {
            if (e.getKey().startsWith("switch."))
            {
                switches.append(switches.length() == 0 ? "" : ",").append("{\"fkey\":\"")
                        .append(e.getKey().substring(7)).append("\",\"fvalue\":").append(e.getValue()).append('}');
            }
        }
        return "{\"wtmenus\":[" + menus(sorted, "-1") + "],\"fmanager\":[" + switches + "]}";
    }

    static String menus(Map<String, String> p, String parent)
    {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet())
        {
            String[] m = e.getValue().split(",");
            if (e.getKey().startsWith("menu.") && m[2].equals(parent))
            {
                s.append(s.length() == 0 ? "" : ",").append("{\"title\":\"").append(m[0]).append("\",\"frameid\":")
                        .append(m[1]).append(",\"img\":\"\",\"wtmenus\":[").append(menus(p, m[1])).append("]}");
            }
        }
        return s.toString();
    }

    /** One connection: reads request packets and writes the replies, until the app closes it. */
    static void serve(Socket socket)
    {
        byte[] sessionKey = null;
        try (DataInputStream in = new DataInputStream(socket.getInputStream()))
        {
            OutputStream out = socket.getOutputStream();
            while (true)
            {
                int packageId = in.readInt();
                int type = in.readInt();
                int bodyLength = in.readInt();
                int frameId = in.readInt();
                int sequence = in.readInt();
                int textLength = in.readInt();
                byte[] rest = new byte[textLength + bodyLength];
                in.readFully(rest);
                if (TRACE)
                {
                    System.out.println("standin <- package " + packageId + " type 0x" + Integer.toHexString(type)
                            + " frame " + frameId + " seq " + sequence + " text " + textLength + " body " + bodyLength);
                }
                if ((type & 0x0fff0000) == 0x00100000)
                {
                    out.write(head(packageId, 0x00100000, 0, 100));
                    continue;
                }
                if ((type & 0x0fff0000) == 0x00070000)
                {
                    out.write(reply(packageId, 100, frame(1025, 0, 0, 1, authReply(rest))));
                    continue;
                }
                // unwrap: Base64; the RSA-wrapped session key of a login frame; the stream
                // cipher over text+body, or over the body only
                int kind = type & 0xf0000000;
                if (kind == 0x70000000)
                {
                    rest = Base64.getDecoder().decode(new String(rest, StandardCharsets.ISO_8859_1).trim());
                }
                byte[] key = (frameId == 2602 || frameId == 2648 || frameId == 2650) && textLength == 64 && bodyLength > 0
                        ? sessionKey(Arrays.copyOf(rest, 64)) : null;
                sessionKey = key != null ? key : sessionKey;
                if (kind == 0x10000000 && sessionKey != null)
                {
                    rc4(sessionKey, rest, 0);
                    rest = Arrays.copyOfRange(rest, 6, rest.length);
                }
                else if ((kind == 0x50000000 || kind == 0x60000000) && sessionKey != null)
                {
                    rc4(sessionKey, rest, textLength);
                    byte[] plain = new byte[rest.length - 6];
                    System.arraycopy(rest, 0, plain, 0, textLength);
                    System.arraycopy(rest, textLength + 6, plain, textLength, plain.length - textLength);
                    rest = plain;
                }
                byte[] body = Arrays.copyOfRange(rest, Math.min(textLength, rest.length), rest.length);
                if (key != null || BindingAnswers.isBinding(frameId, sequence))
                {
                    // the reply goes to the login (or binding) client's request id (tag 7 of the body)
                    int inst = -1;
                    for (int at = 2; at + 3 <= body.length; )
                    {
                        int tag = body[at] & 0xff, len = ((body[at + 1] & 0xff) << 8) | (body[at + 2] & 0xff);
                        if (tag == 7)
                        {
                            try { inst = Integer.parseInt(new String(body, at + 3, len)); } catch (Exception e) { }
                        }
                        at += 3 + len;
                    }
                    out.write(reply(packageId, frameId, answer(frameId, sequence, inst, null, body)));
                    continue;
                }
                String text = new String(rest, 0, Math.min(textLength, rest.length),
                        (type & 0x01000000) != 0 ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_16BE);
                answerText(out, packageId, frameId, sequence, text, body);
                synchronized (pushes)
                {
                    for (byte[] push : pushes)
                    {
                        out.write(push);
                    }
                    pushes.clear();
                }
            }
        }
        catch (IOException e)
        {
            // connection closed
        }
    }

    /** Answers each [page] block of a request text; a text without blocks goes to its first instance id. */
    static void answerText(OutputStream out, int packageId, int frameId, int sequence, String text, byte[] body)
            throws IOException
    {
        if (frameId == 9001)
        {
            return;
        }
        String[] blocks = text.split("\\[page\\]\r?\n");
        Map<String, String> top = Answers.parse(blocks[0]);
        if (blocks.length == 1)
        {
            String ids = top.getOrDefault("instanceids", "-1");
            int instanceId = Integer.parseInt(ids.split(",")[0].trim());
            String own = blocks[0].replaceAll("(?m)^(frameid|instanceids)=.*\r?\n?", "");
            out.write(reply(packageId, frameId, answer(frameId, sequence, instanceId, own, body)));
            return;
        }
        for (int b = 1; b < blocks.length; b++)
        {
            Map<String, String> block = Answers.parse(blocks[b]);
            int pageId = Integer.parseInt(block.getOrDefault("pageid", "" + sequence));
            int instanceId = Integer.parseInt(block.getOrDefault("instanceid", "-1"));
            out.write(reply(packageId, frameId, answer(frameId, pageId, instanceId, blocks[b], body)));
        }
    }

    /** Notices the server pushes unasked (package id Integer.MAX_VALUE, no instance), sent after the next answer. */
    static final List<byte[]> pushes = new ArrayList<>();

    public static void push(int id, int type, String caption, String content) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(bytes);
        start(d, 4, id, 0, -1);
        d.writeInt(id);
        d.writeInt(type);
        str(d, caption);
        str(d, content);
        str(d, null);
        str(d, null);
        synchronized (pushes)
        {
            pushes.add(reply(Integer.MAX_VALUE, id, bytes.toByteArray()));
        }
    }

    /** The struct (protocol.md section 2) of the answer to one page request. */
    static byte[] answer(int frameId, int pageId, int instanceId, String text, byte[] body) throws IOException
    {
        Object a;
        synchronized (answers)
        {
            a = answers.answer(frameId, pageId, text, body);
        }
        if (TRACE)
        {
            System.out.println("standin -> " + frameId + "/" + pageId + " instance " + instanceId + ": " + a.getClass().getSimpleName()
                    + (a instanceof Answers.Notice ? " " + ((Answers.Notice) a).id + " " + ((Answers.Notice) a).content : "")
                    + (a instanceof Answers.Table ? " rows " + ((Answers.Table) a).rows.size() : "") + " <- " + (text == null ? "" : text.replaceAll("\\s+", " ")));
        }
        if (a instanceof Answers.Frame)
        {
            Answers.Frame f = (Answers.Frame) a;
            return frame(frameId, pageId, instanceId, f.type, f.payload);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(bytes);
        if (a instanceof Answers.Table)
        {
            Answers.Table t = (Answers.Table) a;
            start(d, 2, frameId, pageId, instanceId);
            str(d, null);
            d.writeShort(t.rows.size());
            d.writeShort(t.ids.length);
            for (int c = 0; c < t.ids.length; c++)
            {
                d.writeInt(t.ids[c]);
                str(d, t.heads[c]);
            }
            for (int c = 0; c < t.ids.length; c++)
            {
                for (String[] row : t.rows)
                {
                    str(d, row[c]);
                    d.writeInt(0);
                }
            }
            d.writeShort(t.ext.size());
            for (Map.Entry<Integer, String> e : t.ext.entrySet())
            {
                d.writeInt(e.getKey());
                d.writeByte(0);
                str(d, e.getValue());
            }
        }
        else if (a instanceof Answers.Result)
        {
            Answers.Result r = (Answers.Result) a;
            start(d, 5, frameId, pageId, instanceId);
            d.writeShort(r.values.size());
            for (Map.Entry<Integer, String> e : r.values.entrySet())
            {
                d.writeInt(e.getKey());
                str(d, e.getValue());
            }
        }
        else
        {
            Answers.Notice n = (Answers.Notice) a;
            start(d, 4, frameId, pageId, instanceId);
            d.writeInt(n.id);
            d.writeInt(0);
            str(d, n.title);
            str(d, n.content);
            str(d, null);
            str(d, null);
        }
        return bytes.toByteArray();
    }

    static byte[] frame(int frameId, int pageId, int instanceId, int type, byte[] payload) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(bytes);
        start(d, 1, frameId, pageId, instanceId);
        d.writeInt(type);
        d.writeInt(payload.length);
        d.write(payload);
        return bytes.toByteArray();
    }

    static void start(DataOutputStream d, int kind, int frameId, int pageId, int instanceId) throws IOException
    {
        d.writeByte(kind);
        d.writeInt(frameId);
        d.writeInt(pageId);
        d.writeInt(instanceId);
    }

    static void str(DataOutputStream d, String s) throws IOException
    {
        if (s == null)
        {
            d.writeShort(0xffff);
            return;
        }
        byte[] b = s.getBytes(Answers.GBK);
        d.writeShort(b.length);
        d.write(b);
    }

    /** Reply head (protocol.md section 2) for a body. */
    static byte[] head(int packageId, int type, int length, int command) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(bytes);
        d.writeInt(packageId);
        d.writeInt(type);
        d.writeInt(length);
        d.writeInt(0);
        d.writeShort(24);
        d.writeShort(0);
        d.writeShort(command);
        d.writeShort(-1);
        return bytes.toByteArray();
    }

    static byte[] reply(int packageId, int command, byte[] body) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(head(packageId, 0, body.length, command));
        bytes.write(body);
        return bytes.toByteArray();
    }

    /**
     * Auth reply payload (protocol.md section 4): ok flags, the session random, auth data naming
     * the user id that the app's auth packet carries (none for a guest), no alert, a SID and the user id.
     */
    static byte[] authReply(byte[] request) throws IOException
    {
        String packet = new String(request, StandardCharsets.ISO_8859_1);
        int at = packet.indexOf("userid=");
        String user = at < 0 ? "" : packet.substring(at + 7).split("[\r\n]")[0];
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(bytes);
        byte[] auth = ((user.isEmpty() ? "" : "userid=" + user + "\r\n") + "thsaccount=" + answers.state.accountId + "\r\n").getBytes(StandardCharsets.US_ASCII);
        d.writeByte(0);
        d.writeShort(0x1234);
        d.writeShort(auth.length);
        d.write(auth);
        d.writeShort(0);
        d.writeShort(0);
        d.writeByte(0);
        d.writeShort(0);
        byte[] sid = ("sid" + user).getBytes(StandardCharsets.US_ASCII);
        d.writeShort(sid.length);
        d.write(sid);
        d.writeShort(user.length());
        d.writeBytes(user);
        return bytes.toByteArray();
    }

    /** The 16-byte session key from the RSA block (short random + key), or null if it is none. */
    static byte[] sessionKey(byte[] block)
    {
        try (InputStream in = open("stubs/data/rsa_private.properties"))
        {
            Properties p = new Properties();
            p.load(in);
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateKeySpec(
                    new BigInteger(p.getProperty("modulus"), 16), new BigInteger(p.getProperty("privateExponent"), 16))));
            byte[] plain = rsa.doFinal(block);
            return Arrays.copyOfRange(plain, 2, 18);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /** RC4 with a fresh state, in place from offset on (the session's stream cipher). */
    static void rc4(byte[] key, byte[] data, int offset)
    {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++)
        {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++)
        {
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        for (int n = offset, i = 0, j = 0; n < data.length; n++)
        {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            data[n] ^= s[(s[i] + s[j]) & 0xff];
        }
    }
}
