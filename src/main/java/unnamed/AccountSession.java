package unnamed;

/**
 * A trade account session: its status (5 = logged in) and its user.
 */
public class AccountSession
{
    public int status;
    public UserInfo user;

    public int getStatus()
    {
        return status;
    }

    public UserInfo getUser()
    {
        return user;
    }
}
