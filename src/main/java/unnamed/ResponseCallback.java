package unnamed;

/**
 * Result of a background app request, on the main thread: onSuccess() on success, onFailure() on failure.
 */
public abstract class ResponseCallback<T>
{
    /** Failure: no response, or a body that could not be parsed. */
    public void onFailure(int httpCode, HttpResponse<T> response)
    {
        Logger2.warnThrowable(response.getException());
    }

    public abstract void onSuccess(int httpCode, HttpResponse<T> response);
}
