package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers of the charts.
 */
public class CurveUtil
{
    /** A new store for what a chart keeps between draws. */
    public static Map<String, Object> newCache()
    {
        return new HashMap<>();
    }
}
