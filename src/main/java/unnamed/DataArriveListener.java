package unnamed;

/**
 * Told when a kind of the trade home's configured entries (CacheManager: 10 the list, 20 the
 * grid, 25 the content) arrives from the server, with its text.
 */
public interface DataArriveListener
{
    void notifyDataArrive(int type, String data);
}
