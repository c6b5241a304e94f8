/*
 * An ObservableSource that negotiates a fusion mode through requestFusion, using the listed int
 * flag constants.
 */
package unnamed;

import io.reactivex.ObservableSource;

public interface FuseableObservable<T> extends ObservableSource<T> {
    int FUSION_ANY = 3;
    int FUSION_ASYNC = 2;
    int FUSION_BOUNDARY = 4;
    int FUSION_NONE = 0;
    int FUSION_SYNC = 1;

    int requestFusion(int i);
}
