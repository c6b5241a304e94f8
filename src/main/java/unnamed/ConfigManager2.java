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

    /** The kind of action (Action type) that opens the login page before a page which needs it: a page request. */
    public static int getLoginType()
    {
        return 7501;
    }

    /** The id of the user logged in to the quote server. */
    public static String getUserId()
    {
        UserInfo user = AppManager.getInstance().getUserInfo();
        return user == null ? null : user.getUserId();
    }

    private static ConfigManager2 instance;
    private final java.util.HashMap<String, String> configUrls = new java.util.HashMap<String, String>();
    private boolean loaded;

    public static synchronized ConfigManager2 getInstance()
    {
        if (instance == null)
        {
            instance = new ConfigManager2();
        }
        return instance;
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    /** The pay config URL of a kind of paid indicator (config_url_array "付费指标", with the kind), or null. */
    public String getConfigUrl(int type)
    {
        if (!loaded)
        {
            load();
        }
        String url = configUrls.get("付费指标");
        return url == null ? null : String.format(url, type);
    }

    /** Reads the configured URLs: each config_url_array item is "name:string resource name". */
    public void load()
    {
        android.content.Context context = com.evtanix.plat.android.HexinApplication.getAppContext();
        for (String item : context.getResources().getStringArray(com.evtanix.plat.android.R.array.config_url_array))
        {
            String[] parts = item.split(":", 2);
            int id = context.getResources().getIdentifier(parts[1], "string", context.getPackageName());
            if (id != 0)
            {
                configUrls.put(parts[0], context.getString(id));
            }
        }
        loaded = true;
    }
}
