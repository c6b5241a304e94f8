package unnamed;

/**
 * Receives the outcome of a single-value task.
 *
 * @param <T> the value type
 */
public interface TaskObserver<T> {
    /**
     * Two subscribe overloads accept either handle type, and both are marked nullable.
     */
    void onSubscribe(@Nullable2 TaskCancellable d);

    void onSubscribe(@Nullable2 TaskDisposable d);

    void onSuccess(@NonNull2 T value);

    void onError(@NonNull2 Throwable e);

    boolean tryOnError(@NonNull2 Throwable e);

    boolean isDisposed();

}
