package unnamed;

import java.util.LinkedList;

/**
 * The last trade requests sent, for matching the notices the server pushes about them.
 */
public class DeliveryManager
{
    public static final int MAX = 10;
    private static final DeliveryManager INSTANCE = new DeliveryManager();
    public final LinkedList<RequestInfo> submitted = new LinkedList<RequestInfo>();

    public static DeliveryManager getInstance()
    {
        return INSTANCE;
    }

    public synchronized void submit(RequestInfo request)
    {
        submitted.addLast(request);
        if (submitted.size() > MAX)
        {
            submitted.removeFirst();
        }
    }
}
