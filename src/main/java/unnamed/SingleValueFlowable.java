package unnamed;

import io.reactivex.internal.subscriptions.ScalarSubscription;

public final class SingleValueFlowable<T> extends zt1<T> implements ValueSupplier<T> {
    public final T value;

    public SingleValueFlowable(T value){
        this.value = value;
    }

    @Override
    public T call(){
        return this.value;
    }

    @Override
    public void e(Subscriber2<? super T> s){
        // Each subscriber gets its own ScalarSubscription, which emits the stored value once it is
        // requested.
        s.onSubscribe(new ScalarSubscription<>(s, this.value));
    }
}
