package unnamed;

/**
 * The unread messages about the self stocks (shown as a tip on the self-stock page): a count that
 * new messages raise and a dismissal clears.
 */
public class SelfCodeMessageManager
{
    private static final SelfCodeMessageManager INSTANCE = new SelfCodeMessageManager();
    private int unread;

    public static SelfCodeMessageManager getInstance()
    {
        return INSTANCE;
    }

    public synchronized int getUnreadCount()
    {
        return unread;
    }

    public synchronized void clearUnread()
    {
        unread = 0;
    }
}
