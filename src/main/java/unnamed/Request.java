package unnamed;

import io.reactivex.Observable;

/**
 * A one-shot request that builds the Observable of its result.
 */
public interface Request<T>
{
    Observable<T> build();
}
