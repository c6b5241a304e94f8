/*
 * Looks up a string resource by id through the application context; one shared instance serves
 * every caller.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;

/**
 * Reads the app's string resources.
 */
public class ResourceProvider
{
    private static final ResourceProvider INSTANCE = new ResourceProvider();

    public static ResourceProvider getInstance()
    {
        return INSTANCE;
    }

    public String getString(int id)
    {
        return HexinApplication.getAppContext().getString(id);
    }
}
