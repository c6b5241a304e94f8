package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The self-stock lists on screen; a refresh (the self-stock page coming to the front) makes each
 * ask its quotes again.
 */
public class SelfCodeRefresher
{
    private static final List<DispatchOption> LISTS = new CopyOnWriteArrayList<>();

    public static void register(DispatchOption list)
    {
        if (!LISTS.contains(list))
        {
            LISTS.add(list);
        }
    }

    public static void unregister(DispatchOption list)
    {
        LISTS.remove(list);
    }

    public static void refresh()
    {
        for (DispatchOption list : LISTS)
        {
            list.request();
        }
    }
}
