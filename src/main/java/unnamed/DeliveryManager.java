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

    /** Hands a framed reply to the receiver that asked for it, on the main thread. */
    public boolean deliver(final FramePacket packet, final DispatchOption option)
    {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                option.receive(packet);
            }
        });
        return true;
    }
}
