package unnamed;

import java.util.HashMap;

/**
 * Views kept for reuse, dropped when the login changes.
 */
public class ViewCache
{
    private static final ViewCache INSTANCE = new ViewCache();
    public final HashMap<Integer, Object> views = new HashMap<Integer, Object>();

    public static ViewCache getInstance()
    {
        return INSTANCE;
    }

    public void clear()
    {
        views.clear();
    }
}
