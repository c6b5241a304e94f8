// Stands in for the account-opening HTTP server on 127.0.0.1 (port 8890, system property
// standin.openPort): the url the H5 page hands to the SDK's activities. Form posts to any path,
// answered by funcNo: 501526 stores an uploaded image (file_data, base64), 501301 puts the user in
// the video witness queue (only with a session, the path ending in ";jsessionid=<session>"; without
// one: error -999, the session timed out) and moves them up one place a poll until a seat takes them (then the room
// "127.0.0.1:<this port>:<room>": the AnyChat stand-in only opens a TCP link, which this listener
// takes), 501302 leaves the queue, 501303 records a witness step, 501594 gives a seat's staff data,
// 1003250 the number of seats.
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
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OpenStandIn
{
    public static final int PORT = Integer.getInteger("standin.openPort", 8890);

    /** Customers already waiting when a user joins the queue. */
    static final int WAITING = Integer.getInteger("standin.openWaiting", 2);

    /** The witness seats: employee number and name. */
    static final String[][] SEATS = {{"8001", "见证坐席一"}, {"8002", "见证坐席二"}};

    static HttpServer http;
    static final Map<String, byte[]> uploads = new LinkedHashMap<>();
    static final Map<String, Integer> queue = new LinkedHashMap<>();
    static final Map<String, List<String>> steps = new HashMap<>();
    static int rooms = 1000;

    public static synchronized void start() throws IOException
    {
        if (http != null)
        {
            return;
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
                Integer place = queue.get(user);
                place = place == null ? WAITING : Math.max(0, place - 1);
                queue.put(user, place);
                String seat = SEATS[0][0];
                String row = "{\"staff_exist\":\"true\",\"queue_location\":\"" + place + "\"";
                if (place == 0)
                {
                    queue.remove(user);
                    row += ",\"server_roomNo\":\"127.0.0.1:" + PORT + ":" + (++rooms) + "\",\"ext_param\":\"[{\\\"employee_no\\\":\\\""
                            + seat + "\\\",\\\"plat_user_name\\\":\\\"" + SEATS[0][1] + "\\\",\\\"start_level\\\":\\\"1\\\"}]\"";
                }
                return result(0, "", row + "}");
            }
            case "501302":
                return queue.remove(user) != null ? result(0, "", null) : result(-1, "不在排队中", null);
            case "501303":
                steps.computeIfAbsent(user, k -> new ArrayList<>()).add(form.getOrDefault("step_desc", ""));
                return result(0, "", null);
            case "501594":
                for (String[] seat : SEATS)
                {
                    if (seat[0].equals(form.get("employee_no")))
                    {
                        return result(0, "", "{\"employee_no\":\"" + seat[0] + "\",\"staff_name\":\"" + seat[1] + "\"}");
                    }
                }
                return result(-1, "无此坐席", null);
            case "1003250":
                return result(0, "", "{\"staff_count\":\"" + SEATS.length + "\"}");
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
