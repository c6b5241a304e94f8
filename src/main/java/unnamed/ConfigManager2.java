package unnamed;

/**
 * The broker's custom trade page: shown in the trade tab when enabled.
 */
public class ConfigManager2
{
    public static boolean customPageEnabled;
    public static int customPageId;

    public static boolean isCustomPageEnabled()
    {
        return customPageEnabled;
    }

    public static int getCustomPageId()
    {
        return customPageId;
    }

    /** The id of the user logged in to the quote server. */
    public static String getUserId()
    {
        UserInfo user = AppManager.getInstance().getUserInfo();
        return user == null ? null : user.getUserId();
    }
}
