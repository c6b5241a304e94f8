package unnamed;

import java.util.concurrent.BlockingQueue;

/**
 * A request that RequestQueue2 runs: queue membership, its "what" and listener, and its parser.
 */
public interface Request2<T> extends ResponseParser<T>
{
    boolean isInQueue();

    void setRequestQueue(BlockingQueue<Request2<?>> queue);

    void setPriorityAndListener(int what, DataListener<T> listener);

    void cancelByTag(Object tag);

    int getWhat();

    DataListener<T> getListener();
}
