package unnamed;

/**
 * The signed-in user: id and name from the quote server's login. Until then the user is a
 * temporary one. isMoni marks a simulated-trading user.
 */
public class UserInfo
{
    public String userId;
    public String userName;
    public boolean tempUser = true;
    public boolean isMoni;

    public String getUserId()
    {
        return userId;
    }

    public String getUserName()
    {
        return userName;
    }

    public boolean isTempUser()
    {
        return tempUser;
    }
}
