package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a JSON object's members as text.
 */
public class JsonParser2
{
    /** Each member of the object as text; null for empty text; JSONException where it is no object. */
    public static Map<String, String> parseStringMap(String json) throws JSONException
    {
        if (json == null || json.length() == 0)
        {
            return null;
        }
        JSONObject object = new JSONObject(json);
        Map<String, String> map = new LinkedHashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); )
        {
            String key = keys.next();
            map.put(key, object.optString(key));
        }
        return map;
    }
}
