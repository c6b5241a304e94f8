// Stands in for the broker's first-page server (HTTP): the first page's node list (ads, entries,
// market, bank transfer, user centre, announcements), computed from the "firstpage." section of
// stubs/standin-data.properties and the instruments of the TradeState.
package stubs;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

class FirstPageStandIn
{
    final TradeState state;
    final Properties data = new Properties();

    FirstPageStandIn(TradeState state)
    {
        this.state = state;
        String file = System.getProperty("standin.data", "stubs/standin-data.properties");
        try (InputStream in = ServerStandIn.open(file))
        {
            data.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        catch (java.io.IOException e)
        {
            throw new IllegalStateException("no stand-in data " + file, e);
        }
    }

    /** The answer to a path under /firstpage/, or null. */
    String answer(String path, Map<String, String> q)
    {
        if (path.equals("/firstpage/nodes"))
        {
            return nodes();
        }
        if (path.equals("/firstpage/winninglot"))
        {
            return winningLots(q.containsKey("account") ? q.get("account") : q.getOrDefault("userid", ""));
        }
        return null;
    }

    /** The node list: firstpage.node.N = type, in N's order, each with its content. */
    String nodes()
    {
        StringBuilder s = new StringBuilder("[");
        for (Map.Entry<Integer, String> node : numbered("firstpage.node.").entrySet())
        {
            String type = node.getValue();
            s.append(s.length() == 1 ? "" : ",").append("{\"id\":").append(node.getKey())
                    .append(",\"type\":\"").append(type).append("\",\"content\":").append(content(type)).append('}');
        }
        return s.append(']').toString();
    }

    String content(String type)
    {
        switch (type)
        {
            case "market_dj":
                return market();
            case "announcement":
                return announcements();
            case "ads":
                return ads();
            default:
                return entries(type);
        }
    }

    /** The entries of a node: firstpage.entry.N = node type, title, jump link. */
    String entries(String type)
    {
        StringBuilder s = new StringBuilder("[");
        int position = 0;
        for (String line : numbered("firstpage.entry.").values())
        {
            String[] v = line.split(",", 3);
            if (v[0].equals(type))
            {
                s.append(s.length() == 1 ? "" : ",").append(json("title", v[1], "jumpurl", v[2])
                        .replace("}", ",\"position\":" + position++ + "}"));
            }
        }
        return s.append(']').toString();
    }

    /**
     * The ad list: {"indexversion": firstpage.ads.version, "ads": {"ad<N>": {title, jumpurl}}} of
     * firstpage.ad.N = title, jump link (its iconname names the picture, adsyunying_<name>).
     */
    String ads()
    {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<Integer, String> ad : numbered("firstpage.ad.").entrySet())
        {
            String[] v = ad.getValue().split(",", 2);
            s.append(s.length() == 0 ? "" : ",").append("\"ad").append(ad.getKey()).append("\":")
                    .append(json("title", v[0], "jumpurl", v[1]));
        }
        return "{\"indexversion\":" + data.getProperty("firstpage.ads.version", "0") + ",\"ads\":{" + s + "}}";
    }

    /**
     * The winning lots of a trade account or a user: firstpage.winninglot.N = account or user id,
     * new stock's code, shares won; its name and price from the new stocks (ipo.N).
     */
    String winningLots(String who)
    {
        StringBuilder s = new StringBuilder();
        for (String line : numbered("firstpage.winninglot.").values())
        {
            String[] v = line.split(",");
            for (String[] ipo : state.ipos)
            {
                if (v[0].equals(who) && ipo[0].equals(v[1]))
                {
                    s.append(s.length() == 0 ? "" : ",").append(json("code", ipo[0], "name", ipo[1], "price", ipo[2],
                            "count", v[2], "date", ipo[3]));
                }
            }
        }
        return "{\"data\":[" + s + "]}";
    }

    /**
     * The ad control's groups (pushed ad list firstpage.pushad.N like firstpage.ad.N, the white
     * list firstpage.whitelist) as {"groupdata": {"ad": …, "domain_white_list": […]}}.
     */
    String adControl()
    {
        StringBuilder ads = new StringBuilder();
        for (Map.Entry<Integer, String> ad : numbered("firstpage.pushad.").entrySet())
        {
            String[] v = ad.getValue().split(",", 2);
            ads.append(ads.length() == 0 ? "" : ",").append("\"ad").append(ad.getKey()).append("\":")
                    .append(json("title", v[0], "jumpurl", v[1]));
        }
        StringBuilder hosts = new StringBuilder();
        for (String host : data.getProperty("firstpage.whitelist", "").split(","))
        {
            hosts.append(hosts.length() == 0 ? "" : ",").append('"').append(host.trim()).append('"');
        }
        return "{\"groupdata\":{\"ad\":{\"indexversion\":" + data.getProperty("firstpage.pushads.version", "0")
                + ",\"ads\":{" + ads + "}},\"domain_white_list\":[" + hosts + "]}}";
    }

    /**
     * An agreement (page 20477, its key in 36721): firstpage.protocol.<key> = type (0 text, 1
     * HTML, 2 URL), content; as {"content", "encode": "0", "type"}.
     */
    String protocol(String key)
    {
        String[] v = data.getProperty("firstpage.protocol." + key, "0,").split(",", 2);
        return json("content", v[1], "encode", "0", "type", v[0]);
    }

    /** The market node: the named instruments' price and change against the previous close. */
    String market()
    {
        StringBuilder s = new StringBuilder("[");
        for (String code : data.getProperty("firstpage.market", "").split(","))
        {
            TradeState.Instrument i = state.instruments.get(code.trim());
            if (i != null)
            {
                BigDecimal change = i.price.subtract(i.prevClose).multiply(BigDecimal.valueOf(100))
                        .divide(i.prevClose, 2, RoundingMode.HALF_UP);
                s.append(s.length() == 1 ? "" : ",").append(json("title", i.name, "value",
                        i.price.toPlainString() + " " + (change.signum() > 0 ? "+" : "") + change.toPlainString() + "%",
                        "jumpurl", ""));
            }
        }
        return s.append(']').toString();
    }

    /**
     * Announcements: firstpage.announcement.N = pop type, title, text, button, link, first day,
     * last day (yyyyMMdd; the window runs from the first day's start to the last day's end).
     */
    String announcements()
    {
        StringBuilder s = new StringBuilder("[");
        for (Map.Entry<Integer, String> a : numbered("firstpage.announcement.").entrySet())
        {
            String[] v = a.getValue().split(",", -1);
            long start = day(v[5]);
            long end = day(v[6]) + 24L * 3600 * 1000 - 1;
            s.append(s.length() == 1 ? "" : ",").append(json("title", v[1], "content", v[2], "buttonText", v[3],
                    "buttonUrl", v[4]).replace("}", ",\"id\":" + a.getKey() + ",\"type\":0,\"popType\":" + v[0]
                    + ",\"jumpFlag\":0,\"startTime\":" + start + ",\"endTime\":" + end + "}"));
        }
        return s.append(']').toString();
    }

    static long day(String yyyyMMdd)
    {
        try
        {
            return new SimpleDateFormat("yyyyMMdd").parse(yyyyMMdd).getTime();
        }
        catch (java.text.ParseException e)
        {
            return 0;
        }
    }

    Map<Integer, String> numbered(String prefix)
    {
        Map<Integer, String> lines = new TreeMap<>();
        for (String key : data.stringPropertyNames())
        {
            if (key.startsWith(prefix))
            {
                lines.put(Integer.parseInt(key.substring(prefix.length())), data.getProperty(key));
            }
        }
        return lines;
    }

    static String json(String... kv)
    {
        return HttpStandIn.json(kv);
    }
}
