package unnamed;

import android.app.Application;

/**
 * Starts the push service for the current user. This build has no push channel, so the
 * registration ends at once and UserStateManager tells who waits for it.
 */
public class ServiceLauncher
{
    public static boolean debug;

    public static void enableDebug()
    {
        debug = true;
    }

    /** At the start, after consent: registers with the push service when push is on. */
    public static void start(Application application, boolean pushEnabled)
    {
        if (pushEnabled)
        {
            launch();
        }
    }

    public static void launch()
    {
        UserStateManager.getInstance().notifyPushRegister(true);
    }
}
