package unnamed;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

public final class BlockingIterable<T> implements Iterable<T> {

    public final kv2<? extends T> source;

    public BlockingIterable(kv2<? extends T> source) {
        this.source = source;
    }

    @Override
    public Iterator<T> iterator() {
        BlockingIterator<T> it = new BlockingIterator<>();
        zt1.q(source).t().a(it);

        return it;
    }


    public static final class BlockingIterator<T> extends w92<ou1<T>>
            implements Iterator<T> {
        public final Semaphore signal;

        public final AtomicReference<ou1<T>> value;

        public ou1<T> iteratorNotification;

        public BlockingIterator() {
            this.signal = new Semaphore(0);
            this.value = new AtomicReference<>();
        }

        @Override
        public void onNext(ou1<T> t) {
            if (value.getAndSet(t) == null) {
                signal.release();
            }
        }

        @Override
        public void onError(Throwable t) {
            l92.b(t);
        }

        @Override
        public void onComplete() {
        }

        @Override
        public boolean hasNext() {
            if (iteratorNotification != null && iteratorNotification.d()) {
                throw ExceptionHelper.c(iteratorNotification.a());
            }
            if (iteratorNotification == null || iteratorNotification.e()) {
                if (iteratorNotification == null) {
                    try {
                        g82.a();
                        signal.acquire();
                        ou1<T> local = value.getAndSet(null);
                        iteratorNotification = local;
                        if (local.d()) {
                            throw ExceptionHelper.c(local.a());
                        }
                    } catch (InterruptedException ex) {
                        dispose();
                        iteratorNotification = ou1.a(ex);
                        throw ExceptionHelper.c(ex);
                    }
                }
            }
            return iteratorNotification.e();
        }

        @Override
        public T next() {
            if (hasNext() && iteratorNotification.e()) {
                T value = iteratorNotification.b();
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
