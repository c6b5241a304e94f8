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

    /** A page's instance id for its requests (the Dispatcher's). */
    public static int getInstanceId(DispatchOption option) throws com.evtanix.exception.QueueFullException
    {
        return Dispatcher.getInstanceId(option);
    }

    public static void removeInstance(Object option)
    {
        Dispatcher.removeInstance(option);
    }
}
