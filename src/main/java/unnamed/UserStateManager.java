package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's state towards the push service: whether push is on, and who waits for the outcome
 * of registering the current user with it.
 */
public class UserStateManager
{
    private static final UserStateManager instance = new UserStateManager();

    public boolean enabled = true;
    private final List<PageBridge> listeners = new CopyOnWriteArrayList<>();

    public static UserStateManager getInstance()
    {
        return instance;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void addListener(PageBridge listener)
    {
        if (!listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    public void removeListener(PageBridge listener)
    {
        listeners.remove(listener);
    }

    /** Tells the waiting listeners how the registration ended. */
    public void notifyPushRegister(boolean success)
    {
        for (PageBridge listener : listeners)
        {
            listener.notifyPushRegister(success);
        }
    }

    /** Whether a user (not the temporary one) is logged in. */
    public boolean isLoggedIn()
    {
        return !com.evtanix.middleware.MiddlewareProxy.isUserInfoTemp();
    }
}
