/*
 * Emits one fixed value to each subscriber through a ScalarSubscription, and exposes it through
 * ScalarCallable.call so RxJava operators can read it without subscribing.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.internal.fuseable.ScalarCallable;
import org.reactivestreams.Subscriber;
import io.reactivex.internal.subscriptions.ScalarSubscription;

public final class SingleValueFlowable<T> extends Flowable<T> implements ScalarCallable<T> {
    public final T value;

    public SingleValueFlowable(T value){
        this.value = value;
    }

    @Override
    public T call(){
        return this.value;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s){
        s.onSubscribe(new ScalarSubscription<>(s, this.value));
    }
}
