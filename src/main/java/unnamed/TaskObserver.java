package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

/**
 * Receives the outcome of a single-value task.
 *
 * @param <T> the value type
 */
public interface TaskObserver<T> {
    /**
     * Two subscribe overloads accept either handle type, and both are marked nullable.
     */
    void onSubscribe(@Nullable Cancellable d);

    void onSubscribe(@Nullable Disposable d);

    void onSuccess(@NonNull T value);

    void onError(@NonNull Throwable e);

    boolean tryOnError(@NonNull Throwable e);

    boolean isDisposed();

}
