// Stands in for the broker's message-centre server (HTTP, /message/...): the channel list with each
// channel's newest message and unread count, a channel's messages, "all read" of a channel and the
// centre's ad, from the "messagechannel.", "message." and "messagead." sections of
// stubs/standin-data.properties. Read marks live as long as the stand-in.
package stubs;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

class MessageStandIn
{
    final TradeState state;
    final Set<String> read = new HashSet<>();

    MessageStandIn(TradeState state)
    {
        this.state = state;
    }

    /** The answer to a path under /message/, or null. */
    String answer(String path, Map<String, String> q)
    {
        switch (path)
        {
            case "/message/channels":
                return channels();
            case "/message/list":
                return messages(q.getOrDefault("forum", ""));
            case "/message/read":
                String forum = q.getOrDefault("forum", "");
                if (!state.section("messagechannel").containsKey(forum))
                {
                    return HttpStandIn.json("r", "0", "msg", "没有这个栏目");
                }
                for (Map.Entry<String, String[]> m : state.section("message").entrySet())
                {
                    if (m.getValue()[0].equals(forum))
                    {
                        read.add(m.getKey());
                    }
                }
                return HttpStandIn.json("r", "1", "msg", "");
            case "/message/ads":
                for (String[] ad : state.section("messagead").values())
                {
                    return "{\"flag\":0,\"content\":" + HttpStandIn.json("title", ad[0], "url", ad[1]) + "}";
                }
                return "{\"flag\":1}";
            default:
                return null;
        }
    }

    /** messagechannel.<fid> = name, app code: each with its newest message and its unread count. */
    String channels()
    {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String[]> c : state.section("messagechannel").entrySet())
        {
            String title = "", time = "0";
            int unread = 0;
            for (Map.Entry<String, String[]> m : state.section("message").entrySet())
            {
                String[] v = m.getValue();
                if (v[0].equals(c.getKey()))
                {
                    unread += read.contains(m.getKey()) ? 0 : 1;
                    if (Long.parseLong(millis(v[4])) > Long.parseLong(time))
                    {
                        title = v[1];
                        time = millis(v[4]);
                    }
                }
            }
            s.append(s.length() == 0 ? "" : ",").append(HttpStandIn.json("fid", c.getKey(), "fname", c.getValue()[0],
                    "appCode", c.getValue()[1], "msgtitle", title, "msgtime", time, "number", "" + unread));
        }
        return "{\"r\":1,\"data\":[{\"dataList\":[" + s + "]}]}";
    }

    /** message.<id> = forum, title, intro, content, time yyyyMMddHHmm, message type (GJYJ a price alert, its content the code). */
    String messages(String forum)
    {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String[]> m : state.section("message").entrySet())
        {
            String[] v = m.getValue();
            if (v[0].equals(forum))
            {
                String ext = v.length > 5 ? URLEncoder.encode("{\"msgtype\":\"" + v[5] + "\"}", Charset.forName("GBK")) : "";
                s.append(s.length() == 0 ? "" : ",").append(HttpStandIn.json("id", m.getKey(), "forum", v[0], "title", v[1],
                        "intro", v[2], "content", v[3], "createtime", millis(v[4]), "read", read.contains(m.getKey()) ? "1" : "0",
                        "ext", ext));
            }
        }
        return "{\"r\":1,\"data\":[" + s + "]}";
    }

    static String millis(String time)
    {
        try
        {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
            format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            return "" + format.parse(time).getTime();
        }
        catch (ParseException e)
        {
            throw new IllegalArgumentException("bad message time " + time, e);
        }
    }
}
