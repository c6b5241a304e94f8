/*
 * Keeps reply values in a public map keyed by field id. All three getters read that same map and
 * return null for an id with no entry.
 */
package unnamed;

import java.util.HashMap;

/**
 * A reply of single values by field id.
 */
public class ResultMessage extends UiMessage
{
    public HashMap<Integer, String> values = new HashMap<Integer, String>();

    public String getValue(int id)
    {
        return values.get(id);
    }

    public String getValueById(int id)
    {
        return values.get(id);
    }

    public String getField(int id)
    {
        return values.get(id);
    }
}
