package unnamed;

import android.content.Context;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * The user's stored settings and login state.
 */
public class SettingsStore
{
    private static final SettingsStore instance = new SettingsStore();

    public static SettingsStore getInstance()
    {
        return instance;
    }

    /** The SDK the application starts after consent: the broker's open-account SDK. */
    public OpenAccountBase getSdkConfig(Context context)
    {
        return OpenAccountManager.getInstance();
    }

    /** Whether the push service starts. */
    public boolean getServiceConfig(Context context)
    {
        return UserStateManager.getInstance().isEnabled();
    }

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
