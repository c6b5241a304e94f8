package unnamed;

import android.os.Bundle;

/**
 * Reads Bundle values that may have been put as numbers, booleans or text.
 */
public class BundleUtils
{
    /** The value as an int, -1 when it is missing or not a number. */
    public static int getInt(Bundle bundle, String key)
    {
        Object value = bundle.get(key);
        if (value instanceof Number)
        {
            return ((Number) value).intValue();
        }
        return value instanceof String && ((String) value).matches("-?\\d+") ? Integer.parseInt((String) value) : -1;
    }

    /** The value as a boolean; only true or "true" give true. */
    public static boolean getBoolean(Bundle bundle, String key)
    {
        Object value = bundle.get(key);
        return Boolean.TRUE.equals(value) || "true".equals(value);
    }
}
