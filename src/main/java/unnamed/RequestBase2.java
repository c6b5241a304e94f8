package unnamed;

/**
 * What RequestExecutor asks of a request before it connects: a last preparation step and the
 * request headers.
 */
public interface RequestBase2
{
    /** Runs just before the connection opens. */
    void cancel2();

    Headers getSslConfig();
}
