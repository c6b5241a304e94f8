package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Request queue
 */
public class RequestQueue2 {

    /** Network request dispatchers to start. */
    public Dispatcher3[] dispatchers;

    /** Used for generating monotonically-increasing sequence numbers for requests. */
    public AtomicInteger sequenceGenerator = new AtomicInteger();

    /** The queue of all request. */
    public final BlockingQueue<Request2<?>> allRequests = new LinkedBlockingDeque<>();

    /** The queue of request that are waiting dispatch. */
    public final BlockingQueue<Request2<?>> waitingQueue = new PriorityBlockingQueue<>();

    /**
     * Create the request queue.
     */
    public RequestQueue2(int threadCount) {
        // The slots stay null until start() creates the dispatchers.
        dispatchers = new Dispatcher3[threadCount];
    }




    /**
     * A request already in a queue is only logged. Otherwise it goes into both the tracking deque
     * and the waiting queue.
     */
    public <T> void add(int priority, Request2<T> request, DataListener<T> listener) {
        if (request.isInQueue()) {
            Logger2.warn("This request has been in the queue");
        } else {
            request.setRequestQueue(allRequests);
            request.setPriorityAndListener(priority, listener);
            // Sequence numbers start at 1 and grow by one with each accepted add.
            request.setSequence(sequenceGenerator.incrementAndGet());
            allRequests.add(request);
            // The waiting queue is a priority queue, so dispatch order follows Request2's
            // ordering, not the order of adds.
            waitingQueue.add(request);
        }
    }


    /**
     * Start the dispatchers in the pool.
     */
    public void start() {
        stop(); // Make sure any currently running dispatchers are stopped.

        // Create network dispatchers (and corresponding threads) up to the pool size.
        for (int i = 0; i < dispatchers.length; i++) {
            // All dispatchers share the same two queues.
            Dispatcher3 networkDispatcher = new Dispatcher3(allRequests, waitingQueue);
            dispatchers[i] = networkDispatcher;
            networkDispatcher.start();
        }
    }

    /**
     * Stops the request dispatchers.
     */
    public void stop() {
        for (Dispatcher3 mDispatcher : dispatchers) {
            if (mDispatcher != null) {
                mDispatcher.quit();
            }
        }
    }

    /**
     * Gets the size of the queue of all requests.
     *
     * @return request queue size.
     */
    public int getAllRequestCount() {
        return allRequests.size();
    }

    /**
     * Gets the size of the queue of requests waiting dispatch.
     *
     * @return waiting queue size.
     */
    public int getWaitingCount() {
        return waitingQueue.size();
    }

    /**
     * Cancels the requests in the queue by tag.
     *
     * @param tag identify.
     */
    public void cancelAll(Object tag) {
        // Iterating the deque is weakly consistent. The lock only keeps out other code that also
        // synchronizes on allRequests.
        synchronized (allRequests) {
            for (Request2<?> existRequest : allRequests) {
                // Each request decides for itself whether the tag matches.
                existRequest.cancelByTag(tag);
            }
        }
    }

    /**
     * Cancels all requests in the queue.
     */
    public void cancelAll() {
        synchronized (allRequests) {
            for (Request2<?> existRequest : allRequests) {
                existRequest.cancel();
            }
        }
    }
}
