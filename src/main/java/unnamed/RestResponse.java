/*
 * An immutable holder of one request's outcome: the constructor stores each value as given and the
 * HttpResponse getters return them. Only success and the response code are worked out when read.
 */
package unnamed;

/**
 * The response of a request run through CacheDispatcher: parsed body or failure, headers, time.
 */
public class RestResponse<T> implements HttpResponse<T>
{
    private final ResponseParser<T> request;
    private final Object tag;
    private final boolean fromCache;
    private final Headers headers;
    private final T result;
    private final long millis;
    private final Exception exception;

    public RestResponse(ResponseParser<T> request, Object tag, boolean fromCache, Headers headers, T result, long millis, Exception exception)
    {
        this.request = request;
        this.tag = tag;
        this.fromCache = fromCache;
        this.headers = headers;
        this.result = result;
        this.millis = millis;
        this.exception = exception;
    }

    @Override
    public boolean isSuccess()
    {
        // Success depends on the exception alone, not on the response code or the result. A
        // response with no exception counts as successful even when its result is null.
        return exception == null;
    }

    @Override
    public long getNetworkMillis()
    {
        return millis;
    }

    @Override
    public int getResponseCode()
    {
        // With no stored headers the code reads as 0 instead of throwing a NullPointerException.
        return headers == null ? 0 : headers.getResponseCode();
    }

    @Override
    public boolean isFromCache()
    {
        return fromCache;
    }

    @Override
    public T get()
    {
        return result;
    }

    @Override
    public Exception getException()
    {
        return exception;
    }

    @Override
    public Headers getHeaders()
    {
        return headers;
    }

    @Override
    public Object getTag()
    {
        return tag;
    }

    @Override
    public ResponseParser<T> request()
    {
        return request;
    }
}
