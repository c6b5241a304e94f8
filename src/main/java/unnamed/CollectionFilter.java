package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters lists by a condition.
 */
public class CollectionFilter
{
    /** The items the condition does not match, in their order. */
    public static <T> List<T> filter(List<T> items, FilterCondition<T> condition)
    {
        List<T> kept = new ArrayList<T>();
        for (T item : items)
        {
            if (!condition.matches(item))
            {
                kept.add(item);
            }
        }
        return kept;
    }
}
