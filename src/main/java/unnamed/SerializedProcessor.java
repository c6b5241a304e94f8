/*
 * Wraps a FlowableProcessor so that its input signals, called from any threads, reach it one at a
 * time. A caller that finds emitting set under the lock queues its signal in NotificationLite form
 * and returns; the emitting caller delivers its own signal outside the lock, then drainQueue
 * replays the queue until it is empty. The first terminal signal sets done; later values are
 * dropped, subscriptions cancelled and errors sent to RxJavaPlugins.
 */
package unnamed;

import io.reactivex.annotations.Nullable;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.processors.FlowableProcessor;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import io.reactivex.internal.util.NotificationLite;

/**
 * Serializes calls to onSubscribe, onNext, onError and onComplete of the wrapped processor.
 * @param <T> the value type
 */
public final class SerializedProcessor<T> extends FlowableProcessor<T> {

    /** The actual processor to serialize calls to. */
    public final FlowableProcessor<T> downstream;
    /** Indicates an emitter is now emitting items one by one on the serializer. */
    public boolean emitting;
    /** If non-null, contains queued-up values. */
    public AppendOnlyLinkedArrayList<Object> queue;
    /** Indicates that a terminal event has been received and all further events should be ignored. */
    public volatile boolean done;

    public SerializedProcessor(FlowableProcessor<T> downstream) {
        this.downstream = downstream;
    }

    /**
     * Subscribers and the state queries below go straight to the wrapped processor, without this
     * lock.
     */
    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        downstream.subscribe(s);
    }

    @Nullable
    @Override
    public Throwable getThrowable() {
        return downstream.getThrowable();
    }
    @Override
    public boolean hasComplete() {
        return downstream.hasComplete();
    }
    @Override
    public boolean hasSubscribers() {
        return downstream.hasSubscribers();
    }
    @Override
    public boolean hasThrowable() {
        return downstream.hasThrowable();
    }

    @Override
    public void onSubscribe(Subscription s) {
        boolean cancel;
        // Checked without the lock as a cheap exit, then again inside it, as another thread may
        // terminate in between.
        if (!done) {
            synchronized (this) {
                if (!done) {
                    // Another thread is delivering, so the subscription is queued for that thread
                    // to pass on.
                    if (emitting) {
                        AppendOnlyLinkedArrayList<Object> q = queue;
                        if (q == null) {
                            q = new AppendOnlyLinkedArrayList<Object>(4);
                            queue = q;
                        }
                        q.add(NotificationLite.subscription(s));
                        return;
                    }
                    emitting = true;
                    cancel = false;
                } else {
                    cancel = true;
                }
            }
        } else {
            cancel = true;
        }
        // A subscription arriving after a terminal signal is cancelled at once.
        if (cancel) {
            s.cancel();
        } else {
            downstream.onSubscribe(s);
            drainQueue();
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }

            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                q.add(NotificationLite.next(t));
                return;
            }

            emitting = true;
        }
        // Delivered with the lock released; values other threads queued meanwhile are replayed by
        // drainQueue in order.
        downstream.onNext(t);
        drainQueue();
    }

    @Override
    public void onError(Throwable t) {
        boolean report;
        // A second terminal signal is never delivered; RxJavaPlugins gets it.
        if (done) {
            report = true;
        } else {
            synchronized (this) {
                if (done) {
                    report = true;
                } else {
                    done = true;
                    if (emitting) {
                        AppendOnlyLinkedArrayList<Object> q = queue;
                        if (q == null) {
                            q = new AppendOnlyLinkedArrayList<Object>(4);
                            queue = q;
                        }
                        // The error overwrites the queue's first slot instead of appending, so the
                        // drain meets it first and, being terminal, stops there, dropping the
                        // values queued.
                        q.setFirst(NotificationLite.error(t));
                        return;
                    }

                    report = false;
                    emitting = true;
                }
            }
        }
        if (report) {
            RxJavaPlugins.onError(t);
        } else {
            downstream.onError(t);
        }
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;

            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                // Completion is appended, unlike an error, so values already queued still go out
                // first.
                q.add(NotificationLite.complete());
                return;
            }
            emitting = true;
        }

        // No drain follows: done was set while nothing was queued, and later signals are refused.
        downstream.onComplete();
    }

    public void drainQueue() {
        for (;;) {
            AppendOnlyLinkedArrayList<Object> q;

            synchronized (this) {
                q = queue;
                // emitting is cleared in the same locked step that finds the queue empty, so a
                // concurrent caller either queued before this check and is replayed, or sees
                // emitting false and delivers itself.
                if (q == null) {
                    emitting = false;
                    return;
                }
                // The whole queue is taken at once and replayed outside the lock.
                queue = null;
            }

            q.accept(downstream);
        }
    }
}
