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

    /** Each object of the JSON array as a map of its members as text; null where the text is no array. */
    public static java.util.List<Map<String, String>> parseList(String json)
    {
        try
        {
            org.json.JSONArray array = new org.json.JSONArray(json);
            java.util.List<Map<String, String>> list = new java.util.ArrayList<>();
            for (int i = 0; i < array.length(); i++)
            {
                list.add(parseStringMap(array.getJSONObject(i).toString()));
            }
            return list;
        }
        catch (JSONException e)
        {
            return null;
        }
    }
}
