package unnamed;

/**
 * Told that the trade account changed: its key (or a URL to show) and whether it is logged in.
 */
public interface AccountChangeListener
{
    void notifyAccountChanged(String accountKey, boolean isLogin);
}
