package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Who a per-user request or store is for: getAccount() the logged-in trade account, getPhone()
 * the user's phone (empty for a guest).
 */
public class BaseUserSession
{
    public String getAccount()
    {
        String account = MiddlewareProxy.getCurrentAccount();
        return account == null ? "" : account;
    }

    public String getPhone()
    {
        UserInfo user = MiddlewareProxy.getUserInfo();
        String phone = user == null ? null : user.getMobileCode();
        return phone == null ? "" : phone;
    }
}
