/*
 * Runs each registered Runnable on the calling thread when notifyLoginSuccess is called; listeners
 * add themselves to the public list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the CBAS login succeeded.
 */
public class LoginNotifier
{
    private static final LoginNotifier INSTANCE = new LoginNotifier();
    public final List<Runnable> listeners = new ArrayList<Runnable>();

    public static LoginNotifier getInstance()
    {
        return INSTANCE;
    }

    public void notifyLoginSuccess()
    {
        // Iterates over a copy, so a listener may add or remove listeners without a
        // ConcurrentModificationException.
        for (Runnable listener : new ArrayList<Runnable>(listeners))
        {
            listener.run();
        }
    }
}
