package unnamed;

import io.reactivex.Flowable;

/**
 * Base of the Flowable operators that have one upstream (RxJava 2's AbstractFlowableWithUpstream,
 * which the library keeps package-private).
 */
public abstract class AbstractObservable<T, R> extends Flowable<R> implements SourceProvider<T>
{
    public final Flowable<T> source;

    public AbstractObservable(Flowable<T> source)
    {
        this.source = source;
    }

    @Override
    public final Flowable<T> source()
    {
        return source;
    }
}
