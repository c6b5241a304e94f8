package unnamed;

/**
 * Opens the connection of a request (the network stack RequestExecutor runs on).
 */
public interface HttpEngine
{
    HttpConnection execute(NetRequest request) throws Exception;
}
