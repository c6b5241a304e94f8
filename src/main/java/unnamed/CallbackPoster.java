package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts listener calls to the main thread.
 */
public class CallbackPoster
{
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getHandler()
    {
        return HANDLER;
    }
}
