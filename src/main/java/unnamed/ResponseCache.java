package unnamed;

/**
 * Timing of repeated requests.
 */
public class ResponseCache
{
    /** Whether at least interval ms have passed since lastTime (or the clock went back). */
    public static boolean isIntervalElapsed(long lastTime, long interval)
    {
        long passed = System.currentTimeMillis() - lastTime;
        return passed >= interval || passed < 0;
    }
}
