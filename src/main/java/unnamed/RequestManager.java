package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Trade requests waiting for a login; clearRequests drops them.
 */
public class RequestManager
{
    private static final RequestManager instance = new RequestManager();

    public List<Action> pendingRequests = new ArrayList<>();

    public static RequestManager getInstance()
    {
        return instance;
    }

    public void clearRequests()
    {
        pendingRequests.clear();
    }
}
