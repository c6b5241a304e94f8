package unnamed;

import android.content.Context;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * The points account: the trade account logged in now, its session, and the available points
 * last shown by the points centre.
 */
public class AccountManager
{
    private static AccountManager instance;
    private static int availablePoints;
    private AccountSession accountInfo;

    public static synchronized AccountManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new AccountManager();
        }
        return instance;
    }

    /** The trade account logged in now, or "" without a login. */
    public String getAccountId()
    {
        String account = MiddlewareProxy.getCurrentAccount();
        return account == null ? "" : account;
    }

    public AccountSession getAccountInfo()
    {
        return accountInfo;
    }

    /** Takes the session of the trade account logged in now. */
    public void loadAccountInfo()
    {
        accountInfo = AppManager.getInstance().getCurrentSession();
    }

    public static void setAvailablePoints(int points)
    {
        availablePoints = points;
    }
}
