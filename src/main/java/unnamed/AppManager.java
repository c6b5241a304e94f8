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

    /** The credit (margin) account's state, as updateAccountState records it for a page. */
    public static final int ACCOUNT_STATE_RZRQ = 2;
    public final java.util.Map<Integer, Integer> accountStates = new java.util.HashMap<>();

    /** The trade accounts known (logged in or not). */
    public java.util.List<AccountSession> getAccountList()
    {
        return accountSessions;
    }

    /** The account of the last login. */
    public AccountSession getLoginAccount()
    {
        return currentSession;
    }

    /** The account the trade pages in front belong to, when one is logged in. */
    public AccountSession getCurrentAccount()
    {
        return loggedIn ? currentSession : null;
    }

    /** The account whose session is active on the server. */
    public AccountSession getActiveAccount()
    {
        return currentSession;
    }

    /** The account shown in a trade home's header. */
    public AccountSession getShowAccount()
    {
        return getCurrentAccount();
    }

    public void updateAccountState(int pageId, int state)
    {
        accountStates.put(pageId, state);
    }

    /** How many trade accounts are known (logged in or not). */
    public int getAccountCount()
    {
        return accountSessions.size();
    }

    /** The accounts that log in with a dynamic password (nature 3). */
    public java.util.List<AccountSession> getDynamicAccounts()
    {
        java.util.List<AccountSession> accounts = new java.util.ArrayList<>();
        for (AccountSession session : accountSessions)
        {
            if (session.nature == 3)
            {
                accounts.add(session);
            }
        }
        return accounts;
    }
}
