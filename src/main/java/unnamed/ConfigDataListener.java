package unnamed;

/**
 * Told when a self-stock sync has ended, whatever its result.
 */
public interface ConfigDataListener
{
    void callback(boolean result);
}
