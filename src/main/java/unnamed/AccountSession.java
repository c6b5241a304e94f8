package unnamed;

/**
 * A trade account session: its status (5 = logged in) and its user.
 */
public class AccountSession
{
    public int status;
    public UserInfo user;
    public String account;
    public String accountType;
    public int nature;
    public String qsid;
    public String wtid;
    public long expireTime = Long.MAX_VALUE;

    public int getStatus()
    {
        return status;
    }

    public UserInfo getUser()
    {
        return user;
    }

    public String getQsid()
    {
        return qsid;
    }

    public String getWtid()
    {
        return wtid;
    }

    public SessionInfo getSessionInfo()
    {
        return new SessionInfo(qsid, wtid);
    }

    public void setExpireTime(long expireTime)
    {
        this.expireTime = expireTime;
    }

    /** Back to logged out: the next use logs in again. */
    public void reset()
    {
        status = 0;
        optionLogin = false;
    }

    public String getAccountId()
    {
        return account;
    }

    /** Whether the stock-option account of this trade account is logged in. */
    public boolean optionLogin;

    /** The password the account logged in with; the option account logs in with it as its fund password. */
    public String password;

    public String getFundPassword()
    {
        return password;
    }

    /** The branch (department) of the account, when the login gave one. */
    public String departmentId;

    public String getDepartmentId()
    {
        return departmentId;
    }

    /** A label the header shows before the account instead of the default prefix (none here). */
    public String accountLabel;

    public String getAccount()
    {
        return account;
    }

    public String getAccountLabel()
    {
        return accountLabel;
    }
}
