/*
 * A Flowable operator that passes on only the items a predicate accepts. subscribeActual picks
 * FilterConditionalSubscriber when the downstream can report, per item, whether it took it;
 * otherwise it picks FilterSubscriber. Both make up for each dropped item by requesting one more
 * from upstream, so downstream demand is still met. Both also support operator fusion: in fused
 * mode, items are pulled through poll, which loops over the upstream queue and skips rejected
 * ones.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.annotations.Nullable;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.fuseable.ConditionalSubscriber;
import io.reactivex.internal.fuseable.QueueSubscription;
import io.reactivex.internal.subscribers.BasicFuseableConditionalSubscriber;
import io.reactivex.internal.subscribers.BasicFuseableSubscriber;
import org.reactivestreams.Subscriber;

public final class FlowableFilter<T> extends AbstractObservable<T, T> {

    public final Predicate<? super T> predicate;

    public FlowableFilter(Flowable<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        if (s instanceof ConditionalSubscriber) {
            // Keeping the downstream conditional lets a rejection further down also be answered
            // with a replacement request here.
            source.subscribe(new FilterConditionalSubscriber<>((ConditionalSubscriber<? super T>) s, predicate));
        } else {
            source.subscribe(new FilterSubscriber<>(s, predicate));
        }
    }

    public static final class FilterSubscriber<T> extends BasicFuseableSubscriber<T, T>
            implements ConditionalSubscriber<T> {
        public final Predicate<? super T> predicate;

        public FilterSubscriber(Subscriber<? super T> actual, Predicate<? super T> predicate) {
            super(actual);
            this.predicate = predicate;
        }

        @Override
        public void onNext(T t) {
            if (!tryOnNext(t)) {
                // A rejected item used up one unit of demand without reaching downstream, so one
                // more is requested; for example, demand 5 with 2 rejected items leads to 2 extra
                // requests.
                upstream.request(1);
            }
        }

        @Override
        public boolean tryOnNext(T t) {
            // After a terminal signal nothing more is passed on; returning false here makes onNext
            // request one more.
            if (done) {
                return false;
            }

            // fused mode: only signal downstream
            if (sourceMode != 0) {
                // In fused mode the value is unused; the null only tells downstream to drain via
                // poll, where the predicate is applied.
                downstream.onNext(null);
                return true;
            }

            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable e) {
                // A throwing predicate cancels upstream and errors downstream through fail;
                // returning true stops onNext from requesting more.
                fail(e);
                return true;
            }
            if (b) {
                downstream.onNext(t);
            }
            return b;
        }

        @Override
        public int requestFusion(int mode) {
            // Upstream's granted mode is stored in sourceMode; requests carrying the boundary flag
            // are refused, so the predicate is not moved across an async boundary.
            return transitiveBoundaryFusion(mode);
        }

        @Nullable
        @Override
        public T poll() throws Exception {
            QueueSubscription<T> qs = this.qs;
            Predicate<? super T> f = predicate;

            // Loops until an accepted item or an empty queue (null); an exception from the
            // predicate propagates out of poll to the draining code.
            for (; ; ) {
                T v = qs.poll();
                if (v == null) {
                    return null;
                }

                if (f.test(v)) {
                    return v;
                }

                // async fusion: replace the dropped item
                if (sourceMode == 2) {
                    qs.request(1);
                }
            }
        }
    }

    public static final class FilterConditionalSubscriber<T> extends BasicFuseableConditionalSubscriber<T, T> {
        public final Predicate<? super T> predicate;

        public FilterConditionalSubscriber(ConditionalSubscriber<? super T> actual, Predicate<? super T> predicate) {
            super(actual);
            this.predicate = predicate;
        }

        @Override
        public void onNext(T t) {
            // Same replacement rule, where false also covers items the conditional downstream
            // declined.
            if (!tryOnNext(t)) {
                upstream.request(1);
            }
        }

        @Override
        public boolean tryOnNext(T t) {
            if (done) {
                return false;
            }

            // fused mode: only signal downstream
            if (sourceMode != 0) {
                // Downstream's own answer is returned, so its rejection flows back upstream.
                return downstream.tryOnNext(null);
            }

            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable e) {
                fail(e);
                return true;
            }
            // Rejected items never reach downstream, and accepted ones count only if downstream
            // takes them.
            return b && downstream.tryOnNext(t);
        }

        @Override
        public int requestFusion(int mode) {
            return transitiveBoundaryFusion(mode);
        }

        @Nullable
        @Override
        public T poll() throws Exception {
            QueueSubscription<T> qs = this.qs;
            Predicate<? super T> f = predicate;

            for (; ; ) {
                T v = qs.poll();
                if (v == null) {
                    return null;
                }

                if (f.test(v)) {
                    return v;
                }

                // async fusion: replace the dropped item
                if (sourceMode == 2) {
                    qs.request(1);
                }
            }
        }
    }
}
