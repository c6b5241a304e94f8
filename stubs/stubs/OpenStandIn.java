// Stands in for the account-opening HTTP server on 127.0.0.1 (port 8890, system property
// standin.openPort): the url the H5 page hands to the SDK's activities. Form posts to any path,
// answered by funcNo: 501526 stores an uploaded image (file_data, base64), 501301 is a poll of the
// video witness queue (only with a session, the path ending in ";jsessionid=<session>"; without
// one: error -999, the session timed out): with no seat of the data file's "witnessseat." section
// serving the request's biz_type, staff_exist false; else the user joins the queue (first the
// customers of the "witnessqueue." section) and at each poll a seat takes the customer at its head:
// the user's place, or 0 and the room "127.0.0.1:<this port>:<the seat's room>" once taken (the
// AnyChat stand-in only opens a TCP link, which this listener takes); 501302 leaves the queue,
// 501303 records a witness step, 501594 gives a seat's staff data, 1003250 the number of seats.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OpenStandIn
{
    public static final int PORT = Integer.getInteger("standin.openPort", 8890);

    static HttpServer http;
    static TradeState state;
    static final Map<String, byte[]> uploads = new LinkedHashMap<>();
    static final List<String> queue = new ArrayList<>();
    static final Map<String, List<String>> steps = new HashMap<>();

    static synchronized void start(TradeState data) throws IOException
    {
        if (http != null)
        {
            return;
        }
        state = data;
        for (String[] customer : state.section("witnessqueue").values())
        {
            queue.add(customer[0]);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", OpenStandIn::handle);
        http.start();
    }

    public static synchronized void stop()
    {
        if (http != null)
        {
            http.stop(0);
            http = null;
            uploads.clear();
            queue.clear();
            steps.clear();
        }
    }

    /** The witness steps the user has recorded, in order of arrival. */
    public static synchronized List<String> steps(String userId)
    {
        return new ArrayList<>(steps.getOrDefault(userId, new ArrayList<String>()));
    }

    /** The images uploaded, by the path the server gave them. */
    public static synchronized Map<String, byte[]> uploads()
    {
        return new LinkedHashMap<>(uploads);
    }

    static void handle(HttpExchange exchange) throws IOException
    {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&"))
        {
            int eq = pair.indexOf('=');
            if (eq > 0)
            {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String path = exchange.getRequestURI().getPath();
        boolean session = path.contains(";jsessionid=") && path.length() > path.indexOf(";jsessionid=") + 12;
        String reply = session || !"501301".equals(form.get("funcNo")) ? answer(form) : result(-999, "会话超时", null);
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(bytes);
        }
    }

    static synchronized String answer(Map<String, String> form)
    {
        String user = form.getOrDefault("user_id", "");
        switch (form.getOrDefault("funcNo", ""))
        {
            case "501526":
            {
                byte[] image = Base64.getDecoder().decode(form.getOrDefault("file_data", ""));
                if (image.length == 0)
                {
                    return result(-1, "影像为空", null);
                }
                String name = form.getOrDefault("filePath", "image.jpg");
                String path = "/upload/" + name.substring(name.lastIndexOf('/') + 1);
                uploads.put(path, image);
                return result(0, "", "{\"secret\":\"" + md5(image).substring(0, 16) + "\",\"filepath\":\"" + path + "\"}");
            }
            case "501301":
            {
                Map.Entry<String, String[]> seat = null;
                for (Map.Entry<String, String[]> s : state.section("witnessseat").entrySet())
                {
                    if (Arrays.asList(s.getValue()[2].split("\\|")).contains(form.get("biz_type")))
                    {
                        seat = s;
                        break;
                    }
                }
                if (seat == null)
                {
                    return result(0, "", "{\"staff_exist\":\"false\"}");
                }
                if (!queue.contains(user))
                {
                    queue.add(user);
                }
                if (!queue.remove(0).equals(user))
                {
                    return result(0, "", "{\"staff_exist\":\"true\",\"queue_location\":\"" + (queue.indexOf(user) + 1) + "\"}");
                }
                return result(0, "", "{\"staff_exist\":\"true\",\"queue_location\":\"0\",\"server_roomNo\":\"127.0.0.1:" + PORT + ":"
                        + seat.getValue()[1] + "\",\"ext_param\":\"[{\\\"employee_no\\\":\\\"" + seat.getKey()
                        + "\\\",\\\"plat_user_name\\\":\\\"" + seat.getValue()[0] + "\\\",\\\"start_level\\\":\\\"1\\\"}]\"}");
            }
            case "501302":
                return queue.remove(user) ? result(0, "", null) : result(-1, "不在排队中", null);
            case "501303":
                steps.computeIfAbsent(user, k -> new ArrayList<>()).add(form.getOrDefault("step_desc", ""));
                return result(0, "", null);
            case "501594":
            {
                String[] seat = state.section("witnessseat").get(form.getOrDefault("employee_no", ""));
                return seat == null ? result(-1, "无此坐席", null)
                        : result(0, "", "{\"employee_no\":\"" + form.get("employee_no") + "\",\"staff_name\":\"" + seat[0] + "\"}");
            }
            case "1003250":
                return result(0, "", "{\"staff_count\":\"" + state.section("witnessseat").size() + "\"}");
            default:
                return result(-1, "unknown funcNo " + form.get("funcNo"), null);
        }
    }

    static String result(int errorNo, String errorInfo, String row)
    {
        return "{\"error_no\":" + errorNo + ",\"error_info\":\"" + errorInfo + "\",\"results\":[" + (row == null ? "" : row) + "]}";
    }

    static String md5(byte[] data)
    {
        try
        {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data))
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
