package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.evtanix.exception.QueueFullException;

/**
 * Hands each reply to the receiver registered under the reply's instance id, on the main thread.
 * Id 0 is the session receiver (auth replies); pages get ids from 1 up.
 */
public class Dispatcher
{
    public static final int SESSION_ID = 0;
    public static final int MAX_INSTANCES = 1024;

    private static final SparseArray<DispatchOption> receivers = new SparseArray<DispatchOption>();
    private static final SparseArray<Integer> related = new SparseArray<Integer>();
    private static int nextId = 1;
    private static Handler handler;
    private static final Deliverer deliverer = new SimplePackageDeliverer();

    public static synchronized int getInstanceId(DispatchOption option)
    {
        int index = receivers.indexOfValue(option);
        if (index >= 0 && receivers.keyAt(index) != SESSION_ID)
        {
            return receivers.keyAt(index);
        }
        if (receivers.size() >= MAX_INSTANCES)
        {
            throw new QueueFullException("dispatcher full");
        }
        while (receivers.get(nextId) != null || nextId == SESSION_ID)
        {
            nextId = nextId == Integer.MAX_VALUE ? 1 : nextId + 1;
        }
        int id = nextId++;
        receivers.put(id, option);
        return id;
    }

    public static synchronized void removeInstance(Object option)
    {
        for (int i = receivers.size() - 1; i >= 0; i--)
        {
            if (receivers.valueAt(i) == option && receivers.keyAt(i) != SESSION_ID)
            {
                related.delete(receivers.keyAt(i));
                receivers.removeAt(i);
            }
        }
    }

    /** Makes the receiver of the session's own replies (instance id 0), such as the auth reply. */
    public static synchronized void dispatch(DispatchOption option)
    {
        receivers.put(SESSION_ID, option);
    }

    /** A request buffered under oldId was replaced by one under newId: replies to oldId go to newId. */
    public static synchronized void replaceInstance(int oldId, int newId)
    {
        if (oldId != newId)
        {
            related.put(oldId, newId);
        }
    }

    public static synchronized boolean isRelated(int firstId, int secondId)
    {
        Integer first = related.get(firstId);
        Integer second = related.get(secondId);
        return first != null && first == secondId || second != null && second == firstId;
    }

    private static synchronized DispatchOption find(int instanceId)
    {
        DispatchOption option = receivers.get(instanceId);
        Integer newer = related.get(instanceId);
        if (option == null && newer != null)
        {
            option = receivers.get(newer);
        }
        return option;
    }

    /** Posts the message to the receive() of the receiver registered under its instance id. */
    public static boolean deliver(final UiMessage message)
    {
        final DispatchOption option = message != null ? find(message.getInstanceId()) : null;
        if (message == null || option != null && deliverer.deliver(message, option))
        {
            return message != null;
        }
        synchronized (Dispatcher.class)
        {
            if (handler == null)
            {
                handler = new Handler(Looper.getMainLooper());
            }
        }
        if (option == null)
        {
            // a notice no page waits for (pushed by the server): handled here, else shown as it is
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (!deliverer.deliver(message, null))
                    {
                        MessageDialogHelper.getInstance().showMessage(message);
                    }
                }
            });
            return true;
        }
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                option.receive(message);
            }
        });
        return true;
    }
}
