/*
 * Stores HTTP headers as a map from name to a list of values, with names matched regardless of
 * case. toJson and fromJson turn the store into a JSON object of string arrays and back. addAll
 * and putCookies fill it from a connection's header fields or a CookieManager, and the typed
 * getters read the first value of one name.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Headers kept as name to values, written as a JSON object of arrays.
 */
public class DefaultJsonInfo implements Headers
{
    /**
     * Names compare case-insensitively, so "etag" and "ETag" share one list, and keys iterate in
     * sorted order, which fixes the order of toJson's output.
     */
    private final Map<String, List<String>> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    /**
     * A JSONException is logged and the object built so far is returned, so the output may lack
     * later names.
     */
    @Override
    public String toJson()
    {
        JSONObject json = new JSONObject();
        try
        {
            for (Map.Entry<String, List<String>> e : values.entrySet())
            {
                json.put(e.getKey(), new JSONArray(e.getValue()));
            }
        }
        catch (JSONException e)
        {
            Logger2.errorThrowable(e);
        }
        return json.toString();
    }

    @Override
    public void fromJson(String text) throws JSONException
    {
        // Because the store is cleared first, malformed text leaves it empty or holding only the
        // names read before the error. Every value must be an array, and getString turns a
        // non-string element into its text.
        values.clear();
        JSONObject json = new JSONObject(text);
        for (Iterator<String> keys = json.keys(); keys.hasNext(); )
        {
            String key = keys.next();
            JSONArray array = json.getJSONArray(key);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++)
            {
                list.add(array.getString(i));
            }
            values.put(key, list);
        }
    }

    /**
     * This replaces every earlier value of the name, while add appends to them.
     */
    @Override
    public void set(String key, String value)
    {
        List<String> list = new ArrayList<>();
        list.add(value);
        values.put(key, list);
    }

    @Override
    public void add(String key, String value)
    {
        List<String> list = values.get(key);
        if (list == null)
        {
            list = new ArrayList<>();
            values.put(key, list);
        }
        list.add(value);
    }

    @Override
    public void remove(String key)
    {
        values.remove(key);
    }

    @Override
    public List<String> getValues(String key)
    {
        // The stored list itself is returned, so changing it changes the store; an absent name
        // gives an immutable empty list.
        List<String> list = values.get(key);
        return list == null ? Collections.<String>emptyList() : list;
    }

    @Override
    public Set<String> keySet()
    {
        return values.keySet();
    }

    @Override
    public void addAll(Map<String, List<String>> map)
    {
        for (Map.Entry<String, List<String>> e : map.entrySet())
        {
            // HttpURLConnection lists the status line under a null name.
            if (e.getKey() != null)
            {
                for (String v : e.getValue())
                {
                    add(e.getKey(), v);
                }
            }
        }
    }

    @Override
    public void setAll(Headers headers)
    {
        // Each name in headers gets a copy of its values in place of any old ones; names found
        // only in this store keep theirs.
        for (String key : headers.keySet())
        {
            values.put(key, new ArrayList<>(headers.getValues(key)));
        }
    }

    @Override
    public void putCookies(URI uri, CookieManager cookieManager) throws IOException
    {
        Map<String, List<String>> cookies = cookieManager.get(uri, new LinkedHashMap<String, List<String>>());
        for (Map.Entry<String, List<String>> e : cookies.entrySet())
        {
            // Each cookie header name, such as Cookie, is set to its values joined by "; ",
            // replacing any earlier value; names with no values are skipped.
            if (!e.getValue().isEmpty())
            {
                set(e.getKey(), android.text.TextUtils.join("; ", e.getValue()));
            }
        }
    }

    private String first(String key)
    {
        List<String> list = values.get(key);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    public String getLocation()
    {
        return first("Location");
    }

    @Override
    public String getETag()
    {
        return first("ETag");
    }

    @Override
    public long getLastModified()
    {
        return HeaderUtils.parseDate(first("Last-Modified"));
    }

    @Override
    public int getResponseCode()
    {
        // The status is read from a "ResponseCode" entry; if the entry is absent the result is 0,
        // and a non-numeric value throws NumberFormatException.
        String code = first("ResponseCode");
        return code == null ? 0 : Integer.parseInt(code);
    }

    @Override
    public String getContentType()
    {
        return first("Content-Type");
    }
}
