package unnamed;

/**
 * A store of entries by key.
 */
public interface Cache<T>
{
    T get(String key);

    T put(String key, T value);

    boolean remove(String key);

    boolean clear();
}
