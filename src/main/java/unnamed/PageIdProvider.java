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

    /** A page's title from what its title builder gives: a TitleStruct, or a View for the middle. */
    public static TitleStruct toTitleStruct(Object title)
    {
        if (title instanceof TitleStruct)
        {
            return (TitleStruct) title;
        }
        TitleStruct struct = new TitleStruct();
        struct.setMiddleView((android.view.View) title);
        return struct;
    }
}
