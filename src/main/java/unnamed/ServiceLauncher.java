package unnamed;

/**
 * Starts the push service for the current user. This build has no push channel, so the
 * registration ends at once and UserStateManager tells who waits for it.
 */
public class ServiceLauncher
{
    public static void launch()
    {
        UserStateManager.getInstance().notifyPushRegister(true);
    }
}
