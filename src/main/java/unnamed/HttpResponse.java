package unnamed;

/**
 * The result of a request: parsed body or failure, headers, status code and whether it came from
 * the cache.
 */
public interface HttpResponse<T>
{
    boolean isSuccess();

    long getNetworkMillis();

    int getResponseCode();

    boolean isFromCache();

    T get();

    Exception getException();

    Headers getHeaders();

    Object getTag();

    ResponseParser<T> request();

    default boolean isSuccessful()
    {
        return isSuccess();
    }

    default int getCode()
    {
        return getResponseCode();
    }
}
