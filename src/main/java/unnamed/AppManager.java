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
    public AccountConfig accountConfig;
    public final java.util.List<AccountSession> accountSessions = new java.util.concurrent.CopyOnWriteArrayList<>();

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

    /** The session kept for this account, account type and account nature, or null. */
    public AccountSession getAccountSession(String account, String accountType, int nature)
    {
        for (AccountSession session : accountSessions)
        {
            if (session.nature == nature && account != null && account.equals(session.account)
                    && (accountType == null || accountType.equals(session.accountType)))
            {
                return session;
            }
        }
        return null;
    }

    public AccountConfig getAccountConfig()
    {
        return accountConfig;
    }

    /** The session of the ordinary (nature 1) account, or null. */
    public AccountSession getAccountSession()
    {
        for (AccountSession session : accountSessions)
        {
            if (session.nature == 1)
            {
                return session;
            }
        }
        return null;
    }

    private final RequestLimiter requestLimiter = new RequestLimiter();

    public RequestLimiter getRequestLimiter()
    {
        return requestLimiter;
    }

    /** Lets a repeated request (a refresh) go out at most once a second. */
    public static class RequestLimiter
    {
        public static final long INTERVAL = 1000;

        public boolean canRequest(long now, long lastRequestTime)
        {
            return now - lastRequestTime >= INTERVAL;
        }
    }

    /** Forgets the trade sessions: no account is logged in any more. */
    public void clearState()
    {
        accountSessions.clear();
        currentSession = null;
        loggedIn = false;
    }

    public void resetState(RuntimeDataManager runtimeDataManager)
    {
        clearState();
        if (runtimeDataManager != null)
        {
            runtimeDataManager.loggedIn = false;
        }
    }
}
