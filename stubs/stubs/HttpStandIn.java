// Stands in for the broker's web server: the HTTP URLs that the app's string resources name
// (stock search over the instrument list, new-stock and news lists, feedback, web pages),
// answered from the same TradeState as ServerStandIn.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class HttpStandIn
{
    static final Charset GBK = Charset.forName("GBK");

    final TradeState state;
    HttpServer server;

    final FirstPageStandIn firstPage;
    MessageStandIn messages;

    HttpStandIn(TradeState state)
    {
        this.state = state;
        firstPage = new FirstPageStandIn(state);
    }

    void start(int port) throws IOException
    {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    void stop()
    {
        server.stop(0);
    }

    void handle(HttpExchange ex) throws IOException
    {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/download/"))
        {
            UpdateStandIn.serve(ex, state);
            return;
        }
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod()))
        {
            q.putAll(query(new String(ex.getRequestBody().readAllBytes(), GBK)));
        }
        String type = "application/json";
        String body;
        if (path.startsWith("/search"))
        {
            type = "text/plain";
            body = search(q.getOrDefault("q", ""), q.get("app"));
        }
        else if (path.equals("/newstock"))
        {
            StringBuilder s = new StringBuilder();
            // with all=yes: every stock applied for after the given date, and the reminder's texts;
            // else (list=ipo) today's issues
            boolean all = "yes".equals(q.get("all"));
            String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
            for (String[] ipo : state.ipos)
            {
                if (all ? ipo[3].compareTo(q.getOrDefault("date", "")) > 0 : ipo[3].equals(today))
                {
                    s.append(s.length() == 0 ? "" : ",").append(json("code", ipo[0], "name", ipo[1], "price", ipo[2], "sgdate", ipo[3]));
                }
            }
            String[] n = state.ipoNotice;
            String head = all ? json("title", n[0], "text", n[1], "left", n[2], "right", n[3]) : "{}";
            body = head.substring(0, head.length() - 1) + (all ? "," : "") + "\"data\":[" + s + "]}";
        }
        else if (path.equals("/news"))
        {
            // page (from 1) of size items: the list's paging fields, the next page's path and the page's items
            int page = Integer.parseInt(q.getOrDefault("page", "1")), size = Integer.parseInt(q.getOrDefault("size", "20"));
            int pages = Math.max(1, (state.news.size() + size - 1) / size);
            StringBuilder s = new StringBuilder();
            for (int i = (page - 1) * size; i < Math.min(state.news.size(), page * size); i++)
            {
                String[] n = state.news.get(i);
                s.append(s.length() == 0 ? "" : ",").append(json("seq", "" + (i + 1), "title", n[0], "ctime", n[1], "url", "/page/news" + (i + 1)));
            }
            body = "{\"data\":{\"pages\":\"" + pages + "\",\"currentPage\":\"" + page + "\","
                    + (page < pages ? "\"nextPage\":\"/news?page=" + (page + 1) + "&size=" + size + "\"," : "") + "\"pageItems\":[" + s + "]}}";
        }
        else if (path.equals("/feedback"))
        {
            String content = q.getOrDefault("content", "").trim();
            if (!content.isEmpty())
            {
                // recorded in the state: number = date and time, kind, content, phone
                String at = new java.text.SimpleDateFormat("yyyyMMdd HH:mm:ss").format(new java.util.Date());
                state.section("feedback").put("" + (state.section("feedback").size() + 1),
                        new String[] {at, q.getOrDefault("coll_type", ""), content, q.getOrDefault("phone", "")});
            }
            body = content.isEmpty() ? json("flag", "false", "msg", "反馈内容不能为空") : json("flag", "true", "msg", "感谢您的反馈");
        }
        else if (path.startsWith("/firstpage/"))
        {
            body = firstPage.answer(path, q);
        }
        else if (path.equals("/wtdynamic"))
        {
            body = WtDynamicStandIn.answer(state, q.getOrDefault("type", ""));
        }
        else if (path.equals("/dstx"))
        {
            body = QuoteBook.dstx(state, q.get("code"));
        }
        else if (path.startsWith("/message/"))
        {
            // one message centre a stand-in, so that its read marks last
            messages = messages == null ? new MessageStandIn(state) : messages;
            body = messages.answer(path, q);
        }
        else if (path.equals("/payconfig"))
        {
            body = ChartAnswers.payConfig(state, q.get("type"));
        }
        else if (path.equals("/jf"))
        {
            body = points(q);
        }
        else
        {
            type = "text/html";
            body = page(path);
        }
        byte[] bytes = body.getBytes(GBK);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=GBK");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody())
        {
            out.write(bytes);
        }
    }

    /** Lines "code|name|pinyin|market" of the instruments whose code, pinyin or name match. */
    String search(String key, String app)
    {
        StringBuilder s = new StringBuilder();
        String k = key.toUpperCase();
        for (TradeState.Instrument i : state.instruments.values())
        {
            // A shares have 6-digit codes, Hong Kong shares 5 digits, US shares letters
            String market = app == null ? "\\d{6}" : "hongkong".equals(app) ? "\\d{5}" : "[A-Z.]+";
            if (!k.isEmpty() && (i.code.startsWith(k) || i.pinyin.startsWith(k) || i.name.contains(key)) && i.code.matches(market))
            {
                s.append(i.code).append('|').append(i.name).append('|').append(i.pinyin).append('|').append(i.market).append('\n');
            }
        }
        return s.toString();
    }

    /** A web page: news pages show their item, other pages their name and the instrument list. */
    String page(String path)
    {
        String name = path.substring(path.lastIndexOf('/') + 1);
        StringBuilder s = new StringBuilder("<html><head><meta charset=\"GBK\"><title>" + name + "</title></head><body>");
        if (name.startsWith("news") && name.length() > 4)
        {
            String[] n = state.news.get(Integer.parseInt(name.substring(4)) - 1);
            s.append("<h3>").append(n[0]).append("</h3><p>").append(n[1]).append("</p>");
        }
        else
        {
            s.append("<h3>").append(name).append("</h3><ul>");
            for (TradeState.Instrument i : state.instruments.values())
            {
                s.append("<li>").append(i.code).append(' ').append(i.name).append(' ').append(i.price).append("</li>");
            }
            s.append("</ul>");
        }
        return s.append("</body></html>").toString();
    }

    /**
     * Points (action 0 account summary, 1 exchange records = the spent ones, 2 all records) of the
     * account, newest first, in the date range (yyyyMMdd, empty = open), one page keyed by row
     * number. Available = credited earned (state 0) less spent; pending state 1, expired state 2.
     */
    String points(Map<String, String> q)
    {
        String head = "{\"result\":\"%s\",\"message\":\"%s\",\"action\":\"%s\",\"pageNo\":\"%s\",\"pageSize\":\"%s\",\"count\":\"%d\",\"records\":";
        String action = q.getOrDefault("action", "0");
        int pageNo = Integer.parseInt(q.getOrDefault("pageNo", "1"));
        int size = Integer.parseInt(q.getOrDefault("pageSize", "20"));
        if (!state.accountId.equals(q.get("account")))
        {
            return String.format(head, "0", "未查询到该账号信息", action, pageNo, size, 0) + "{}}";
        }
        long[] sums = new long[4];
        java.util.List<String[]> rows = new java.util.ArrayList<>();
        for (String[] r : state.points)
        {
            sums[Integer.parseInt(r[3])] += Long.parseLong(r[2]);
            String date = r[0].replace("-", "");
            if ((action.equals("2") || r[1].equals("2")) && date.compareTo(q.getOrDefault("startDate", "")) >= 0
                    && (q.getOrDefault("endDate", "").isEmpty() || date.compareTo(q.get("endDate")) <= 0))
            {
                rows.add(0, r);
            }
        }
        if (action.equals("0"))
        {
            long available = sums[0] - sums[3];
            return String.format(head, "1", "", action, pageNo, size, 1) + json("account", state.accountId, "name", state.accountName,
                    "available", "" + available, "inactive", "" + sums[2], "pending", "" + sums[1], "total", "" + (available + sums[1])) + "}";
        }
        StringBuilder s = new StringBuilder();
        for (int i = (pageNo - 1) * size; i < Math.min(rows.size(), pageNo * size); i++)
        {
            String[] r = rows.get(i);
            s.append(s.length() == 0 ? "" : ",").append('"').append(i + 1).append("\":").append(json("date", r[0], "type", r[1],
                    "points", (r[1].equals("1") ? "+" : "-") + r[2], "state", r[3], "bk", r[4], "bk2", r.length > 5 ? r[5] : ""));
        }
        return String.format(head, "1", "", action, pageNo, size, rows.size()) + "{" + s + "}}";
    }

    static Map<String, String> query(String raw)
    {
        Map<String, String> m = new HashMap<>();
        if (raw != null)
        {
            for (String pair : raw.split("&"))
            {
                int eq = pair.indexOf('=');
                if (eq > 0)
                {
                    m.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), GBK));
                }
            }
        }
        return m;
    }

    static String json(String... kv)
    {
        StringBuilder s = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2)
        {
            s.append(i == 0 ? "" : ",").append('"').append(kv[i]).append("\":\"")
                    .append(kv[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return s.append('}').toString();
    }
}
