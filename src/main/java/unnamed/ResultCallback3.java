package unnamed;

/**
 * Result of a message-centre request, on the main thread: the data on success, else the
 * server's message ("" when there is none).
 */
public interface ResultCallback3<T>
{
    void onSuccess(int httpCode, Object data);

    void onFailure(String message);
}
