package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Headers kept as name to values, written as a JSON object of arrays.
 */
public class DefaultJsonInfo implements Headers
{
    private final Map<String, List<String>> values = new LinkedHashMap<>();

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
}
