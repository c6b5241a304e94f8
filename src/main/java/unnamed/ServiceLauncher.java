package unnamed;

import android.app.Application;
import android.content.Context;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;

/**
 * Starts the push service (PushService) for the current user; UserStateManager tells who waits
 * for the registration that it has been asked for.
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
        Context context = HexinApplication.getAppContext();
        UserInfo user = MiddlewareProxy.getUserInfo();
        context.startService(PushIntents.buildPushIntent(context, user == null ? null : user.getUserId()));
        UserStateManager.getInstance().notifyPushRegister(true);
    }
}
