package unnamed;

/**
 * When the first authentication of this start succeeded.
 */
public class StartupTracker
{
    public static long authSuccessTime;

    public static void onAuthSuccess()
    {
        if (authSuccessTime == 0)
        {
            authSuccessTime = System.currentTimeMillis();
        }
    }
}
