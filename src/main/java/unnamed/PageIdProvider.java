package unnamed;

/**
 * Page ids of the trade login: the login page 2602 and the simulated-trading page.
 */
public class PageIdProvider
{
    public static final int LOGIN_PAGE_ID = 2602;

    public static int getLoginPageId()
    {
        return LOGIN_PAGE_ID;
    }

    public static boolean isLoginPage(int pageId)
    {
        return pageId == LOGIN_PAGE_ID;
    }

    public static int getPageId()
    {
        return LOGIN_PAGE_ID;
    }
}
