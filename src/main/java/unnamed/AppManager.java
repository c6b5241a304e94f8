package unnamed;

/**
 * The user and the trade account sessions: the current one and whether it is logged in.
 */
public class AppManager
{
    private static final AppManager instance = new AppManager();

    public UserInfo userInfo = new UserInfo();
    public AccountSession currentSession;
    public boolean loggedIn;

    public static AppManager getInstance()
    {
        return instance;
    }

    public UserInfo getUserInfo()
    {
        return userInfo;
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
