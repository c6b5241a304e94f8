/*
 * Emits the source's items. When the source completes without any item, it subscribes to the
 * fallback Publisher and relays that one instead. One SwitchIfEmptySubscriber serves both
 * subscriptions. The SubscriptionArbiter handed to downstream forwards requests and cancellation
 * to whichever upstream is current.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import io.reactivex.internal.subscriptions.SubscriptionArbiter;

public final class FlowableSwitchIfEmpty<T> extends AbstractObservable<T, T> {
    public final Publisher<? extends T> fallback;

    public FlowableSwitchIfEmpty(Flowable<T> source, Publisher<? extends T> fallback) {
        super(source);
        this.fallback = fallback;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        SwitchIfEmptySubscriber<T> parent = new SwitchIfEmptySubscriber<>(s, fallback);
        // The arbiter reaches downstream before the source is subscribed, so early requests are
        // held and passed on once setSubscription arrives.
        s.onSubscribe(parent.arbiter);
        source.subscribe(parent);
    }

    public static final class SwitchIfEmptySubscriber<T>
            implements FlowableSubscriber<T> {
        public final Subscriber<? super T> downstream;

        public final SubscriptionArbiter arbiter;

        public final Publisher<? extends T> fallback;

        /**
         * True until the first item arrives, and also cleared on the switch, so an empty fallback
         * completes downstream instead of triggering another resubscription.
         */
        public boolean empty;

        public SwitchIfEmptySubscriber(Subscriber<? super T> actual, Publisher<? extends T> fallback) {
            this.downstream = actual;
            this.fallback = fallback;
            this.empty = true;
            this.arbiter = new SubscriptionArbiter(false);
        }

        @Override
        public void onSubscribe(Subscription s) {
            // The fallback's subscription replaces the finished source's one, and outstanding
            // demand carries over to it.
            arbiter.setSubscription(s);
        }

        @Override
        public void onNext(T t) {
            if (empty) {
                empty = false;
            }
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (empty) {
                empty = false;
                fallback.subscribe(this);
            } else {
                downstream.onComplete();
            }
        }
    }
}
