/*
 * Keeps pending CacheableRequest objects in two shared queues, one in insertion order and one
 * ordered by CacheableRequest's natural ordering, and runs a fixed number of DownloadDispatcher
 * threads over them. addRequest turns away a request that is already queued. Otherwise it gives
 * the request the FIFO queue, its priority and callback, and a rising sequence number, then puts
 * it in both queues. start must be called before any work is taken, and it first quits any
 * existing dispatchers. Cancelling walks only the FIFO queue and leaves the work to each request.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue {
    /**
     * Sequence.
     */
    public AtomicInteger sequenceGenerator = new AtomicInteger();
    /**
     * Request queue.
     */
    public final BlockingQueue<CacheableRequest> requestDeque;

    /**
     * Priority queue.
     */
    public final BlockingQueue<CacheableRequest> priorityQueue;

    /**
     * scheduler.
     */
    public DownloadDispatcher[] dispatchers;

    public RequestQueue(int dispatcherSize) {
        this.requestDeque = new LinkedBlockingDeque<CacheableRequest>();
        this.priorityQueue = new PriorityBlockingQueue<CacheableRequest>();
        // Slots stay null until start fills them, which is why stop checks for null.
        this.dispatchers = new DownloadDispatcher[dispatcherSize];
    }

    /**
     * Join the queue to queue.
     * 当同一个request还在队列中时不允许被添加
     */
    public void addRequest(int what, CacheableRequest request, DownloadListener2 callback) {
        if (request.inQueue())
        {
            Logger2.warn("This request has been in the queue");
            return;
        }
        // Gives the request a reference to the FIFO deque it is about to join.
        request.setBlockingQueue(this.requestDeque);
        request.setPriorityAndCallback(what, callback);

        /**
         * Sequence.
         */
        int sequence = sequenceGenerator.incrementAndGet();
        request.setSequence(sequence);

        this.requestDeque.add(request);
        // The same object goes into both queues, and every dispatcher is handed both.
        this.priorityQueue.add(request);
    }

    /**
     * start all thread
     */
    public void start() {
        // Quitting the old dispatchers first keeps a second start from leaving earlier threads
        // running beside the new ones.
        stop();

        for (int i = 0; i < dispatchers.length; i++) {
            DownloadDispatcher dispatcher = new DownloadDispatcher(requestDeque, priorityQueue);
            dispatchers[i] = dispatcher;
            dispatcher.start();
        }
    }

    /**
     * interrupt all thread
     */
    public void stop() {
        for (DownloadDispatcher dispatcher : dispatchers) {
            if (dispatcher != null)
                dispatcher.quit();
        }
    }

    /**
     * The queue size.
     */
    public int getPendingCount() {
        return requestDeque.size();
    }

    public int getPriorityCount() {
        return priorityQueue.size();
    }

    /**
     * Cancel the specified tag request.
     *
     * @param tag tag.
     */
    public void cancelAll(Object tag) {
        // Only requests still in the FIFO deque are reached; each one decides whether the tag
        // matches.
        synchronized (requestDeque) {
            for (CacheableRequest request : requestDeque) {
                request.cancelByTag(tag);
            }
        }
    }

    /**
     * Cancel All mission.
     */
    public void cancelAll() {
        synchronized (requestDeque) {
            for (CacheableRequest request : requestDeque) {
                request.cancel();
            }
        }
    }
}
