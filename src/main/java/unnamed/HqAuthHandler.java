package unnamed;

/**
 * The quote-server authentication: the user it authenticated and logging out.
 */
public interface HqAuthHandler
{
    UserInfo getUserInfo();

    void logout();
}
