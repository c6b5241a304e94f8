/*
 * Converts HTTP date headers to and from epoch milliseconds, pulls a named parameter out of a
 * header value, and works out until when a response may be served from cache. createSyncItem packs
 * a response's headers and body into a cache entry and stores that expiry from parseCacheTime as
 * its sequence.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads HTTP header values: dates, parameters such as charset, and the local expiry of a response.
 */
public class HeaderUtils
{
    /**
     * A new formatter on each call, since SimpleDateFormat is not thread-safe; it reads and writes
     * the RFC 1123 form in GMT with English day and month names.
     */
    private static SimpleDateFormat format()
    {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f;
    }

    public static String formatDate(long millis)
    {
        return format().format(new Date(millis));
    }

    public static long parseDate(String date)
    {
        if (date == null)
        {
            // 0 means no date, both for a missing header and for an unparsable one.
            return 0;
        }
        try
        {
            return format().parse(date).getTime();
        }
        catch (ParseException e)
        {
            return 0;
        }
    }

    /** The value of "key=value" inside a header such as "text/plain; charset=GBK". */
    public static String parseHeadValue(String content, String key, String defValue)
    {
        if (content != null)
        {
            for (String part : content.split(";"))
            {
                // Splits at the first '=' only, so a value holding '=' stays whole; parts without
                // one, like "text/plain", are skipped.
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].trim().equalsIgnoreCase(key))
                {
                    return kv[1].trim().replace("\"", "");
                }
            }
        }
        return defValue;
    }

    /**
     * Local time until which the response may be served from cache without asking the server:
     * max-age, else Expires less Date; 0 for no-cache/no-store or when neither is given.
     */
    public static long parseCacheTime(Headers headers)
    {
        long now = System.currentTimeMillis();
        for (String v : headers.getValues("Cache-Control"))
        {
            for (String token : v.split(","))
            {
                token = token.trim();
                // Tokens are checked in header order, and the first no-cache, no-store or max-age
                // decides: max-age=60 gives now + 60000, and a non-numeric max-age gives 0.
                if (token.equals("no-cache") || token.equals("no-store"))
                {
                    return 0;
                }
                if (token.startsWith("max-age="))
                {
                    try
                    {
                        return now + Long.parseLong(token.substring(8)) * 1000;
                    }
                    catch (NumberFormatException e)
                    {
                        return 0;
                    }
                }
            }
        }
        long expires = parseDate(first(headers, "Expires"));
        if (expires > 0)
        {
            long date = parseDate(first(headers, "Date"));
            // Expires counts from the server's Date, so the local clock does not shift it: Date
            // 12:00:00 and Expires 12:10:00 give now + 600000; with no Date the result is Expires
            // itself.
            return now + expires - (date > 0 ? date : now);
        }
        return 0;
    }

    private static String first(Headers headers, String key)
    {
        return headers.getValues(key).isEmpty() ? null : headers.getValues(key).get(0);
    }

    public static SyncItem createSyncItem(Headers headers, byte[] body)
    {
        SyncItem item = new SyncItem();
        item.setInfo(headers);
        item.setData(body);
        item.setSequence(parseCacheTime(headers));
        return item;
    }
}
