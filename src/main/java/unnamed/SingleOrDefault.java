/*
 * Turns a Publisher into a Single. Each subscription attaches an ElementSubscriber that requests
 * every item and keeps only the latest. On completion it sends that item, else defaultValue, else
 * a NoSuchElementException. Disposing the Single cancels the upstream subscription.
 */
package unnamed;

import io.reactivex.FlowableSubscriber;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.NoSuchElementException;

/**
 * Emits the last item of the upstream; if the upstream is empty, emits the
 * given <code>defaultValue</code>, or signals a NoSuchElementException when there is none.
 * Upstream errors are passed on.
 *
 * @param <T> the value type
 */
public final class SingleOrDefault<T> extends Single<T> {
    public final Publisher<T> source;

    public final T defaultValue;

    public SingleOrDefault(Publisher<T> source, T defaultValue) {
        this.source = source;
        this.defaultValue = defaultValue;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new ElementSubscriber<>(observer, defaultValue));
    }

    public static final class ElementSubscriber<T> implements FlowableSubscriber<T>, Disposable {

        public final SingleObserver<? super T> downstream;

        public final T defaultValue;

        public Subscription upstream;

        public T value;

        public ElementSubscriber(SingleObserver<? super T> actual, T defaultValue) {
            this.downstream = actual;
            this.defaultValue = defaultValue;
        }

        @Override
        public void dispose() {
            // Cancels the upstream, then stores the CANCELLED marker that isDisposed checks.
            upstream.cancel();
            upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return upstream == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // validate rejects a second Subscription, so a source that subscribes twice cannot
            // replace the first one.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                downstream.onSubscribe(this);

                // Demand is unbounded because the last item is only known after every item
                // arrives. downstream.onSubscribe comes first so the consumer can dispose before
                // any item flows.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            // Each item overwrites the last: for items A, B, C, only C survives to onComplete.
            value = t;
        }

        @Override
        public void onError(Throwable t) {
            upstream = SubscriptionHelper.CANCELLED;
            // Drops the held item so it is neither sent nor retained after the error.
            value = null;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            upstream = SubscriptionHelper.CANCELLED;
            T v = value;
            // Reactive Streams forbids null items, so null here means the source completed without
            // emitting.
            if (v != null) {
                value = null;
                downstream.onSuccess(v);
            } else {
                v = defaultValue;
                if (v != null) {
                    downstream.onSuccess(v);
                } else {
                    downstream.onError(new NoSuchElementException());
                }
            }
        }
    }
}
