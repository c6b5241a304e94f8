package unnamed;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;

/**
 * The push channel's context, kept when the push service starts; WorkManager (which the push work
 * runs on) is set up then, once per process.
 */
public class PushEnv
{
    private static Context context;
    private static boolean workManagerReady;

    public static synchronized void init(Context context)
    {
        PushEnv.context = context.getApplicationContext();
        if (!workManagerReady)
        {
            WorkManager.initialize(PushEnv.context, new Configuration.Builder().build());
            workManagerReady = true;
        }
    }

    public static Context getContext()
    {
        return context;
    }
}
