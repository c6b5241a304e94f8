/*
 * Declares a single-method source that delivers its value to an RxJava MaybeObserver.
 */
package unnamed;

import io.reactivex.MaybeObserver;
import io.reactivex.annotations.NonNull;

public interface Observable2<T> {
    void subscribe(@NonNull MaybeObserver<? super T> observer);
}
