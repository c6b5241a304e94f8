package unnamed;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

/**
 * A timer task that holds its target weakly and hands it to onTimeout when it fires, unless the
 * target is gone.
 */
public abstract class TargetTimerTask<T> extends TimerTask
{
    private final WeakReference<T> target;

    public TargetTimerTask(T target)
    {
        this.target = new WeakReference<T>(target);
    }

    public abstract void onTimeout(T target);

    @Override
    public void run()
    {
        T t = target.get();
        if (t != null)
        {
            onTimeout(t);
        }
    }
}
