package unnamed;

import android.content.Context;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * The trade account logged in: its key tells one account from another.
 */
public class AccountInfoManager
{
    private static final AccountInfoManager instance = new AccountInfoManager();

    public static AccountInfoManager getInstance(Context context)
    {
        return instance;
    }

    public String getAccountKey()
    {
        String account = MiddlewareProxy.getCurrentAccount();
        return account == null ? "" : account;
    }
}
