package unnamed;

import io.reactivex.internal.subscriptions.SubscriptionArbiter;

public final class FlowableSwitchIfEmpty<T> extends az1<T, T> {
    public final kv2<? extends T> fallback;

    public FlowableSwitchIfEmpty(zt1<T> source, kv2<? extends T> fallback) {
        super(source);
        this.fallback = fallback;
    }

    @Override
    public void e(lv2<? super T> s) {
        SwitchIfEmptySubscriber<T> parent = new SwitchIfEmptySubscriber<>(s, fallback);
        s.onSubscribe(parent.arbiter);
        X.a(parent);
    }

    public static final class SwitchIfEmptySubscriber<T>
            implements eu1<T> {
        public final lv2<? super T> downstream;

        public final SubscriptionArbiter arbiter;

        public final kv2<? extends T> fallback;

        public boolean empty;

        public SwitchIfEmptySubscriber(lv2<? super T> actual, kv2<? extends T> fallback) {
            this.downstream = actual;
            this.fallback = fallback;
            this.empty = true;
            this.arbiter = new SubscriptionArbiter(false);
        }

        @Override
        public void onSubscribe(mv2 s) {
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
                fallback.a(this);
            } else {
                downstream.onComplete();
            }
        }
    }
}
