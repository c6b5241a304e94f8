package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Who a per-user request or store is for: a() the logged-in trade account, b() the user's phone
 * (empty for a guest).
 */
public class BaseUserSession
{
    public String a()
    {
        String account = MiddlewareProxy.getCurrentAccount();
        return account == null ? "" : account;
    }

    public String b()
    {
        UserInfo user = MiddlewareProxy.getUserInfo();
        String phone = user == null ? null : user.getMobileCode();
        return phone == null ? "" : phone;
    }
}
