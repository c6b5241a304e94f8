package unnamed;

import org.json.JSONException;

import java.net.CookieManager;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * HTTP headers of a request or response (name to values); a cached response keeps them as JSON.
 */
public interface Headers
{
    String toJson();

    void fromJson(String json) throws JSONException;

    void set(String key, String value);

    void add(String key, String value);

    void remove(String key);

    List<String> getValues(String key);

    Set<String> keySet();

    void addAll(Map<String, List<String>> map);

    void setAll(Headers headers);

    /** Adds the cookies that the manager holds for the URI as a Cookie header. */
    void putCookies(URI uri, CookieManager cookieManager) throws java.io.IOException;

    String getLocation();

    String getETag();

    long getLastModified();

    int getResponseCode();

    String getContentType();
}
