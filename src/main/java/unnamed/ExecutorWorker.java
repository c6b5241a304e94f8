/*
 * RxJava worker that runs tasks on its own ScheduledExecutorService, built by SchedulerPoolFactory
 * from the given thread factory. Each runnable is passed through RxJavaPlugins.onSchedule and
 * wrapped in an Rx task that holds its Future. The task is submitted at once when the delay is
 * zero or less and scheduled otherwise; an executor rejection goes to RxJavaPlugins.onError.
 * dispose and shutdown both mark the worker disposed, after which schedule returns
 * EmptyDisposable.INSTANCE.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.schedulers.SchedulerPoolFactory;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.schedulers.ScheduledDirectPeriodicTask;
import io.reactivex.internal.schedulers.ScheduledDirectTask;
import io.reactivex.internal.schedulers.ScheduledRunnable;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ExecutorWorker extends Scheduler.Worker implements Disposable {
    public final ScheduledExecutorService executor;

    /**
     * Read without locking by schedule; it is set once and never cleared.
     */
    public volatile boolean disposed;

    public ExecutorWorker(ThreadFactory factory) {
        this.executor = SchedulerPoolFactory.create(factory);
    }

    @NonNull
    @Override
    public Disposable schedule(@NonNull Runnable run) {
        // The null unit is never read, because a zero delay takes the immediate submit branch.
        return schedule(run, 0, null);
    }

    @NonNull
    @Override
    public Disposable schedule(@NonNull Runnable run, long delay, @NonNull TimeUnit unit) {
        if (disposed) {
            return EmptyDisposable.INSTANCE;
        }

        return scheduleActual(run, delay, unit, null);
    }

    /**
     * Schedules a task on the underlying executor, while being tracked
     * by the given optional task tracking container.
     * @param run the task to run
     * @param delay the time delay
     * @param unit the delay unit
     * @param parent the optional container to track the returned
     *               ScheduledRunnable
     * @return the instance of ScheduledRunnable holding the
     *         actual runnable.
     */
    @NonNull
    public ScheduledRunnable scheduleActual(Runnable run, long delay, @NonNull TimeUnit unit, @Nullable DisposableContainer parent) {
        Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

        ScheduledRunnable sr = new ScheduledRunnable(decoratedRun, parent);

        if (parent != null) {
            // add returns false when the container no longer accepts tasks; the runnable is then
            // returned without ever reaching the executor.
            if (!parent.add(sr)) {
                return sr;
            }
        }

        Future<?> f;
        try {
            if (delay <= 0) {
                f = executor.submit((Callable<Object>)sr);
            } else {
                f = executor.schedule((Callable<Object>)sr, delay, unit);
            }
            sr.setFuture(f);
        } catch (RejectedExecutionException ex) {
            // On rejection the task is removed from its container but still returned, unlike
            // scheduleDirect, which returns EmptyDisposable.
            if (parent != null) {
                parent.delete(sr);
            }
            RxJavaPlugins.onError(ex);
        }

        return sr;
    }

    /**
     * Does not check disposed; after shutdown the executor rejects the task, which is reported and
     * answered with EmptyDisposable.INSTANCE.
     */
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        ScheduledDirectTask task = new ScheduledDirectTask(RxJavaPlugins.onSchedule(run));
        Future<?> f;
        try {
            if (delay <= 0) {
                f = executor.submit(task);
            } else {
                f = executor.schedule(task, delay, unit);
            }
            task.setFuture(f);
        } catch (RejectedExecutionException ex) {
            RxJavaPlugins.onError(ex);
            return EmptyDisposable.INSTANCE;
        }

        return task;
    }

    public Disposable schedulePeriodicDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
        Runnable decoratedRun = RxJavaPlugins.onSchedule(run);
        // A period of zero or less runs the task once after initialDelay instead of repeating, and
        // ScheduledTask is also given the executor.
        if (period <= 0L) {
            ScheduledExecutorService exec = executor;
            ScheduledTask task = new ScheduledTask(decoratedRun, exec);
            Future<?> f;
            try {
                if (initialDelay <= 0) {
                    f = exec.submit(task);
                } else {
                    f = exec.schedule(task, initialDelay, unit);
                }
                task.setFuture(f);
            } catch (RejectedExecutionException ex) {
                RxJavaPlugins.onError(ex);
                return EmptyDisposable.INSTANCE;
            }
            return task;
        }

        ScheduledDirectPeriodicTask task = new ScheduledDirectPeriodicTask(decoratedRun);
        try {
            // Fixed-rate timing: with initialDelay 1 and period 5 seconds, runs start near 1, 6
            // and 11 seconds.
            Future<?> f = executor.scheduleAtFixedRate(task, initialDelay, period, unit);
            task.setFuture(f);
        } catch (RejectedExecutionException ex) {
            RxJavaPlugins.onError(ex);
            return EmptyDisposable.INSTANCE;
        }

        return task;
    }

    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            // shutdownNow interrupts running tasks and drops queued ones.
            executor.shutdownNow();
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Shuts down the underlying ScheduledExecutorService without interrupting running tasks.
     */
    public void shutdown() {
        // Whichever of dispose and shutdown runs first decides how the executor stops; the other
        // then does nothing.
        if (!disposed) {
            disposed = true;
            executor.shutdown();
        }
    }
}
