package unnamed;

/**
 * Signals a success with a value.
 */
public final class SuccessSingle<T> extends yu1<T> {
    public final T value;

    public SuccessSingle(T value) {
        this.value = value;
    }

    @Override
    public void b(bv1<? super T> observer) {
        // The observer gets onSubscribe before onSuccess, both on the calling thread.
        observer.onSubscribe(tv1.a());
        observer.onSuccess(value);
    }
}
