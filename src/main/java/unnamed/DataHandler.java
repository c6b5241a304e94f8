package unnamed;

/**
 * Receives the replies of the points requests (JfRequests) on the main thread.
 */
public interface DataHandler
{
    /** A parsed JSON reply of the request actionId; flag is the reply's page number, or -1 when it names none. */
    void handleData(JsonResult result, int actionId, Object flag);

    /** The request got no usable reply. */
    void handleFailure();
}
