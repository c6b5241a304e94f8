/*
 * Emits its stored value to each subscriber at once: the observer gets an already disposed
 * Disposable, then onSuccess with the value, with no error path.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposables;

/**
 * Signals a success with a value.
 */
public final class SuccessSingle<T> extends Single<T> {
    public final T value;

    public SuccessSingle(T value) {
        this.value = value;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        observer.onSubscribe(Disposables.disposed());
        observer.onSuccess(value);
    }
}
