package unnamed;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object of an HTTP reply with its members in the order the server wrote them, so they can
 * be read by name or by position; nested objects are JsonResults too.
 */
public class JsonResult
{
    private final Map<String, Object> members = new LinkedHashMap<String, Object>();
    private final String text;

    public JsonResult(JSONObject json)
    {
        Iterator<String> names = json.keys();
        while (names.hasNext())
        {
            String name = names.next();
            Object value = json.opt(name);
            members.put(name, value instanceof JSONObject ? new JsonResult((JSONObject) value) : value);
        }
        text = json.toString();
    }

    public boolean has(String name)
    {
        return members.containsKey(name);
    }

    public Object get(String name)
    {
        return members.get(name);
    }

    public int size()
    {
        return members.size();
    }

    public Object valueAt(int index)
    {
        return new ArrayList<Object>(members.values()).get(index);
    }

    @Override
    public String toString()
    {
        return text;
    }
}
