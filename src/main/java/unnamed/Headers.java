package unnamed;

import org.json.JSONException;

/**
 * HTTP headers of a cached response, stored with the cache entry as JSON.
 */
public interface Headers
{
    String toJson();

    void fromJson(String json) throws JSONException;
}
