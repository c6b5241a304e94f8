/*
 * Declares one call that takes a non-null Completable and returns a non-null CompletableSource.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.annotations.NonNull;

public interface ApiService {

    @NonNull
    CompletableSource request(@NonNull Completable request);
}
