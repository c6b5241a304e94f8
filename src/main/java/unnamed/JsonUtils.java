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

    /** A JSON array as a list of the type, or null when it can't be read. */
    public static <T> java.util.List<T> parseList(String json, Class<T> type)
    {
        try
        {
            return new Gson().fromJson(json, com.google.gson.reflect.TypeToken.getParameterized(java.util.List.class, type).getType());
        }
        catch (RuntimeException e)
        {
            return null;
        }
    }
}
