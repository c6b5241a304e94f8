package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Container pages kept for reuse, by tab bar id and page id.
 */
public class PageControllerCache
{
    private static final PageControllerCache instance = new PageControllerCache();

    public Map<String, BasePageController> controllers = new HashMap<>();

    public static PageControllerCache getInstance()
    {
        return instance;
    }

    public BasePageController getController(int tabBarId, int pageId)
    {
        return controllers.get(tabBarId + ":" + pageId);
    }
}
