package unnamed;

import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

/**
 * Work off the main thread, results on it.
 */
public class SchedulerTransformers
{
    public static <T> ObservableTransformer<T, T> applySchedulers()
    {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(MainSchedulers.get());
    }
}
