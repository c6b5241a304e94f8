package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Reaches the page manager of the shown activity.
 */
public class UiManagerProxy
{
    private static final UiManagerProxy INSTANCE = new UiManagerProxy();

    public static UiManagerProxy getInstance()
    {
        return INSTANCE;
    }

    public UiManager getUiManager()
    {
        return MiddlewareProxy.getUiManager();
    }
}
