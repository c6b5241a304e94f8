package unnamed;

/**
 * The time the app goes by: the device clock.
 */
public class TimeManager
{
    private static final TimeManager INSTANCE = new TimeManager();

    public static TimeManager getInstance()
    {
        return INSTANCE;
    }

    public long getCurrentTimeMillis()
    {
        return System.currentTimeMillis();
    }
}
