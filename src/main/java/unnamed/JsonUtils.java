package unnamed;

import com.google.gson.Gson;

/**
 * JSON to objects.
 */
public class JsonUtils
{
    public static <T> T fromJson(String json, Class<T> type)
    {
        try
        {
            return new Gson().fromJson(json, type);
        }
        catch (RuntimeException e)
        {
            return null;
        }
    }
}
