/*
 * Holds one response's headers, body and exception, with a flag that is set when the response came
 * from the cache. Headers, body and flag can be replaced after construction.
 */
package unnamed;

/**
 * Headers and body of a response as CacheDispatcher hands it on, from the network or the cache.
 */
public class CacheResult
{
    private Headers headers;
    private byte[] data;
    private boolean fromCache;
    /**
     * The exception is set only in the constructor and cannot be replaced afterwards.
     */
    private final Exception exception;

    public CacheResult(Headers headers, byte[] data, boolean fromCache, Exception exception)
    {
        this.headers = headers;
        this.data = data;
        this.fromCache = fromCache;
        this.exception = exception;
    }

    public Headers getHeaders()
    {
        return headers;
    }

    public void setHeaders(Headers headers)
    {
        this.headers = headers;
    }

    public byte[] getData()
    {
        return data;
    }

    public void setData(byte[] data)
    {
        this.data = data;
    }

    public boolean isFromCache()
    {
        return fromCache;
    }

    public void setFromCache(boolean fromCache)
    {
        this.fromCache = fromCache;
    }

    public Exception getException()
    {
        return exception;
    }
}
