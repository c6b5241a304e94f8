/*
 * Wraps a CompletableSource so that each subscriber is reached through a DelegatingObserver, which
 * relays onSubscribe, onComplete and onError. The wrapper hands itself to the downstream as the
 * Disposable. On dispose or a terminal event it drops its downstream reference and marks upstream
 * as DISPOSED, so a terminal signal is forwarded at most once and the downstream is no longer held
 * afterwards.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * 在源与下游观察者之间转发事件；被处置后不再持有下游的引用。
 */
public final class CompletableDelegate extends Completable {

    public final CompletableSource source;

    public CompletableDelegate(CompletableSource source) {
        this.source = source;
    }

    /**
     * 用包装后的观察者订阅源。
     *
     * @param observer 下游观察者
     */
    @Override
    public void subscribeActual(CompletableObserver observer) {
        // A fresh DelegatingObserver per subscription keeps the downstream and upstream state
        // separate for each subscriber.
        source.subscribe(new DelegatingObserver(observer));
    }

    /**
     * 把上游事件转发给下游，处置时释放下游引用。
     */
    public static final class DelegatingObserver implements CompletableObserver, Disposable {

        public CompletableObserver downstream;
        public Disposable upstream;

        public DelegatingObserver(CompletableObserver actual) {
            this.downstream = actual;
        }

        @Override
        public void dispose() {
            // Clearing downstream first makes a later onError or onComplete find null and skip
            // forwarding.
            downstream = null;
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate refuses a second Disposable when upstream is already set and disposes it,
            // so only the first subscription is stored and announced downstream.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Marking upstream DISPOSED before signalling makes isDisposed report true even from
            // inside the downstream callback.
            upstream = DisposableHelper.DISPOSED;
            CompletableObserver observer = downstream;
            if (observer != null) {
                // The field is cleared before the call so the observer is released and a repeated
                // terminal event is ignored.
                downstream = null;
                observer.onError(e);
            }
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            CompletableObserver observer = downstream;
            if (observer != null) {
                downstream = null;
                observer.onComplete();
            }
        }
    }
}
