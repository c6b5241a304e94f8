package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * The login states a web page depends on.
 */
public class LoginUtil
{
    /** Whether a user (not the temporary one) is logged in to the quote server. */
    public static boolean isLoggedIn()
    {
        return !MiddlewareProxy.isUserInfoTemp();
    }

    /** Whether a trade account is logged in. */
    public static boolean isAccountLoggedIn()
    {
        return MiddlewareProxy.getmRuntimeDataManager() != null && MiddlewareProxy.getmRuntimeDataManager().isLoggedIn();
    }
}
