/*
 * Turns a reactive Publisher into a blocking Iterable that hands out the latest signal rather than
 * queuing every one. Each iterator() call subscribes anew and materializes items, errors and
 * completion into Notification objects. The subscriber half of BlockingIterator stores the newest
 * notification in a single slot and releases a semaphore. The iterator half blocks on that
 * semaphore in hasNext and caches the notification it takes, and next consumes it. A later hasNext
 * blocks again only after next has cleared the cache.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.Notification;
import io.reactivex.internal.util.BlockingHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subscribers.DisposableSubscriber;
import org.reactivestreams.Publisher;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

public final class BlockingIterable<T> implements Iterable<T> {

    public final Publisher<? extends T> source;

    public BlockingIterable(Publisher<? extends T> source) {
        this.source = source;
    }

    @Override
    public Iterator<T> iterator() {
        BlockingIterator<T> it = new BlockingIterator<>();
        // materialize turns error and completion into onNext notifications, so hasNext sees them
        // through the same slot; subscribing here starts the source before the first hasNext call.
        Flowable.<T>fromPublisher(source).materialize().subscribe(it);

        return it;
    }


    public static final class BlockingIterator<T> extends DisposableSubscriber<Notification<T>>
            implements Iterator<T> {
        public final Semaphore signal;

        /**
         * Single slot shared between the producing thread and the consuming thread; a new
         * notification overwrites one not yet taken, so a fast source loses intermediate items.
         */
        public final AtomicReference<Notification<T>> value;

        /**
         * Notification taken by hasNext and not yet consumed by next; null means the next hasNext
         * must block. Only the consuming thread touches it.
         */
        public Notification<T> iteratorNotification;

        public BlockingIterator() {
            this.signal = new Semaphore(0);
            this.value = new AtomicReference<>();
        }

        @Override
        public void onNext(Notification<T> t) {
            // Releases a permit only when the slot was empty, so at most one permit exists and it
            // matches a filled slot; overwriting a waiting value adds no permit.
            if (value.getAndSet(t) == null) {
                signal.release();
            }
        }

        @Override
        public void onError(Throwable t) {
            // With materialize upstream, errors arrive as notifications through onNext, so this
            // path only routes stray errors to the global plugin handler.
            RxJavaPlugins.onError(t);
        }

        @Override
        public void onComplete() {
        }

        @Override
        public boolean hasNext() {
            if (iteratorNotification != null && iteratorNotification.isOnError()) {
                throw ExceptionHelper.wrapOrThrow(iteratorNotification.getError());
            }
            if (iteratorNotification == null || iteratorNotification.isOnNext()) {
                if (iteratorNotification == null) {
                    try {
                        BlockingHelper.verifyNonBlocking();
                        // Blocks until onNext fills the slot; taking the value then empties the
                        // slot for the next permit.
                        signal.acquire();
                        Notification<T> local = value.getAndSet(null);
                        iteratorNotification = local;
                        if (local.isOnError()) {
                            throw ExceptionHelper.wrapOrThrow(local.getError());
                        }
                    } catch (InterruptedException ex) {
                        dispose();
                        iteratorNotification = Notification.createOnError(ex);
                        throw ExceptionHelper.wrapOrThrow(ex);
                    }
                }
            }
            // A completion notification stays cached, so repeated calls after the end return false
            // without blocking.
            return iteratorNotification.isOnNext();
        }

        @Override
        public T next() {
            if (hasNext() && iteratorNotification.isOnNext()) {
                T value = iteratorNotification.getValue();
                // Clearing the cache makes the following hasNext wait for a fresh notification.
                iteratorNotification = null;
                return value;
            }

            throw new NoSuchElementException();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Read-only iterator.");
        }
    }
}
