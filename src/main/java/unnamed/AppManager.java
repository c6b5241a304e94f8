package unnamed;

/**
 * The trade account sessions: the current one and whether it is logged in.
 */
public class AppManager
{
    private static final AppManager instance = new AppManager();

    public AccountSession currentSession;
    public boolean loggedIn;

    public static AppManager getInstance()
    {
        return instance;
    }

    public AccountSession getCurrentSession()
    {
        return currentSession;
    }

    public AccountSession getSession()
    {
        return currentSession;
    }

    public boolean isLoggedIn()
    {
        return loggedIn;
    }
}
