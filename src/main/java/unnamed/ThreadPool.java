/*
 * Gives the program one cached worker pool and one two-thread scheduler, both held in static
 * fields, so the singleton's execute and the static getters reach the same executors. Both make
 * daemon threads, and cancel and cancelTask each cancel a future, doing nothing for null.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The program's shared worker threads and its scheduler for delayed tasks.
 */
public class ThreadPool
{
    private static final ThreadPool INSTANCE = new ThreadPool();
    /**
     * The cached pool starts a thread whenever none is idle and drops threads left idle, so tasks
     * never wait in a queue; the cast holds because the JDK's cached pool is a ThreadPoolExecutor.
     */
    private static final ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool(daemons());
    private static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2, daemons());

    private static ThreadFactory daemons()
    {
        return new ThreadFactory()
        {
            @Override
            public Thread newThread(Runnable task)
            {
                Thread thread = new Thread(task);
                // Daemon threads do not keep the JVM alive once only they remain.
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    public static ThreadPool getInstance()
    {
        return INSTANCE;
    }

    /** Runs the task on the pool. */
    public void execute(Runnable task)
    {
        getExecutor().execute(task);
    }

    public static ThreadPoolExecutor getExecutor()
    {
        return executor;
    }

    public static ScheduledExecutorService getScheduler()
    {
        return scheduler;
    }

    public ThreadFactory getThreadFactory()
    {
        return executor.getThreadFactory();
    }

    public static void cancelTask(ScheduledFuture<?> future, boolean interrupt)
    {
        if (future != null)
        {
            // True interrupts a task already running; false only stops one not yet started.
            future.cancel(interrupt);
        }
    }

    public static void cancel(ScheduledFuture<?> future, boolean interrupt)
    {
        cancelTask(future, interrupt);
    }
}
