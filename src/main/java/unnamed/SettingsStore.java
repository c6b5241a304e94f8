package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * The user's stored settings and login state.
 */
public class SettingsStore
{
    public interface LoginStateCallback
    {
        void onResult(boolean success);
    }

    /** Tells whether a signed-in (not temporary) user's login state was found. */
    public static void fetchLoginState(LoginStateCallback callback)
    {
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        callback.onResult(userInfo != null && !userInfo.isTempUser());
    }
}
