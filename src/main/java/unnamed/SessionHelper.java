package unnamed;

/**
 * The trade session in use: refresh() makes the current account session valid again (after a
 * binding that asks for it), undoing an expiry such as the one a nature-6 binding login sets.
 */
public class SessionHelper
{
    private static final SessionHelper INSTANCE = new SessionHelper();

    public static SessionHelper getInstance()
    {
        return INSTANCE;
    }

    public void refresh()
    {
        AccountSession session = AppManager.getInstance().getCurrentSession();
        if (session != null)
        {
            session.setExpireTime(Long.MAX_VALUE);
        }
    }
}
