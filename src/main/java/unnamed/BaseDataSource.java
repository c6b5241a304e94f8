package unnamed;

/**
 * A request held as a data source of T: in the background with a callback, on this thread as a
 * response, or as the body alone. A subclass overrides one method of each pair; the other calls it.
 */
public abstract class BaseDataSource<T>
{
    protected RequestData<?> requestData;
    protected RequestData<?> request;

    public void execute(ResponseCallback<T> callback)
    {
        attachListener(callback);
    }

    public void attachListener(ResponseCallback<T> callback)
    {
        execute(callback);
    }

    public HttpResponse<T> toObservable()
    {
        return getResponse();
    }

    public HttpResponse<T> getResponse()
    {
        return toObservable();
    }

    public T getResult()
    {
        return toObservable().get();
    }

    /** The body as bytes; null where the body is not bytes. */
    public byte[] getBytes()
    {
        T result = getResult();
        return result instanceof byte[] ? (byte[]) result : null;
    }
}
