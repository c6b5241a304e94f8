package unnamed;

/**
 * Result of a background app request, on the main thread: b() on success, a() on failure.
 */
public abstract class ResponseCallback<T>
{
    /** Failure: no response, or a body that could not be parsed. */
    public void a(int httpCode, HttpResponse<T> response)
    {
        Logger2.warnThrowable(response.getException());
    }

    public abstract void b(int httpCode, HttpResponse<T> response);
}
