/*
 * Runs a task again and again with no delay between runs. Each call runs it once and then, unless
 * disposed, resubmits itself to the executor and stores the new Future, which dispose cancels. The
 * fields are volatile because runs and dispose may happen on different threads.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Periodic task with no delay between runs: each run submits the next one to the executor
 * (RxJava 2's InstantPeriodicTask, which the library keeps package-private).
 */
public final class ScheduledTask implements Callable<Void>, Disposable
{
    private final Runnable task;
    private final ExecutorService executor;
    private volatile Future<?> future;
    private volatile boolean disposed;

    public ScheduledTask(Runnable task, ExecutorService executor)
    {
        this.task = task;
        this.executor = executor;
    }

    @Override
    public Void call()
    {
        try
        {
            task.run();
            if (!disposed)
            {
                setFuture(executor.submit(this));
            }
        }
        catch (Throwable ex)
        {
            // A throwing task skips the resubmit, so the loop ends after the error goes to
            // RxJava's global handler.
            RxJavaPlugins.onError(ex);
        }
        return null;
    }

    public void setFuture(Future<?> f)
    {
        future = f;
        // A dispose that lands between the check in call and this store finds no new future to
        // cancel, so this recheck cancels it.
        if (disposed)
        {
            f.cancel(false);
        }
    }

    @Override
    public void dispose()
    {
        disposed = true;
        Future<?> f = future;
        if (f != null)
        {
            f.cancel(false);
        }
    }

    @Override
    public boolean isDisposed()
    {
        return disposed;
    }
}
