package unnamed;

/**
 * The automated-test switch that the search box's "openat"/"closeat" commands turn on and off.
 */
public class AtSwitch
{
    public static boolean enabled;

    public static void open()
    {
        enabled = true;
    }

    public static void close()
    {
        enabled = false;
    }
}
