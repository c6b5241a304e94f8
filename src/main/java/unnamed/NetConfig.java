package unnamed;

import android.content.Context;

import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * Process-wide HTTP settings of the request classes: app context, cookies, response cache and
 * network stack (the same settings NoHttp keeps; NoHttp itself does not build yet).
 */
public class NetConfig
{
    private static Context context;
    private static CookieManager cookieManager;
    private static Cache<SyncItem> cache;
    private static HttpEngine networkStack;

    /** Only the first call takes effect. */
    public static synchronized void initialize(Context ctx)
    {
        if (context == null)
        {
            context = ctx.getApplicationContext();
            cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
            cache = new CacheService(context);
            networkStack = new DefaultHttpEngine();
        }
    }

    public static Context getContext()
    {
        if (context == null)
        {
            throw new IllegalStateException("NetConfig.initialize(Context) has not run");
        }
        return context;
    }

    public static CookieManager getCookieManager()
    {
        getContext();
        return cookieManager;
    }

    public static Cache<SyncItem> getCache()
    {
        getContext();
        return cache;
    }

    public static HttpEngine getNetworkStack()
    {
        getContext();
        return networkStack;
    }
}
