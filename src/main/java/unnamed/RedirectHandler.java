package unnamed;

/**
 * Redirect hook of a request: may answer a 3xx from cache or give the request to follow.
 */
public interface RedirectHandler
{
    boolean shouldUseCache(Headers headers);

    NetRequest createRequest(Headers headers);
}
