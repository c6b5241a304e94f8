package unnamed;

import org.json.JSONObject;

/**
 * One intraday event tip of a stock, as the tips server lists it: its category, title, content,
 * time shown, button text and link, names, and the window (start and end, seconds) it is active
 * in; published at publishTime.
 */
public class DstxItem
{
    private final String code;
    private final JSONObject json;

    public DstxItem(String code, JSONObject json)
    {
        this.code = code;
        this.json = json == null ? new JSONObject() : json;
    }

    private String text(String key)
    {
        return json.has(key) ? json.optString(key) : null;
    }

    public String getCode()
    {
        return code;
    }

    public String getCate()
    {
        return text("cate");
    }

    public String getTime()
    {
        return text("time");
    }

    public String getTitle()
    {
        return text("title");
    }

    public String getContent()
    {
        return text("content");
    }

    public String getButtonText()
    {
        return text("button");
    }

    public String getUrl()
    {
        return text("url");
    }

    public String getName()
    {
        return text("name");
    }

    public String getDisplayName()
    {
        return text("displayname");
    }

    public String getDisplayUrl()
    {
        return text("displayurl");
    }

    public long getStartTime()
    {
        return json.optLong("starttime");
    }

    public long getEndTime()
    {
        return json.optLong("endtime");
    }

    /** The publishing time, yyyy-MM-dd HH:mm:ss, so that its text orders as the time does. */
    public String getPublishTime()
    {
        String time = text("publishtime");
        return time == null ? "" : time;
    }
}
