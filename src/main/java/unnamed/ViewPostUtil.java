package unnamed;

import android.view.View;

/**
 * Runs a task on a view's thread after a delay.
 */
public class ViewPostUtil
{
    public static void postDelayed(View view, Runnable task, long delay)
    {
        if (view != null)
        {
            view.postDelayed(task, delay);
        }
    }
}
