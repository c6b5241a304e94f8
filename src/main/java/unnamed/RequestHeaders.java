package unnamed;

/**
 * Start, finish and cancel state of a request or an upload part.
 */
public interface RequestHeaders
{
    void start();

    boolean isStarted();

    /** Marks the work finished. */
    void finish();

    boolean isCanceled();
}
