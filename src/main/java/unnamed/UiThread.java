package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Runs work for a view on the UI thread.
 */
public class UiThread
{
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(View owner, Runnable task)
    {
        HANDLER.post(task);
    }
}
