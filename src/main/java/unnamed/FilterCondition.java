package unnamed;

/**
 * Says whether an item is one to filter out.
 */
public interface FilterCondition<T>
{
    boolean matches(T item);
}
