package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Whether trade pages show their title-bar refresh button: the broker switch
 * transaction_refresh_button (10000 on, the default).
 */
public class RefreshConfig
{
    public static boolean isRefreshVisible()
    {
        FunctionConfig config = MiddlewareProxy.getFunctionManager();
        return config == null || config.getInt(FunctionConfig.TRANSACTION_REFRESH_BUTTON, 10000) == 10000;
    }
}
