package unnamed;

/**
 * The third-party SDK session of the signed-in user.
 */
public class SdkInitializer
{
    public static boolean initialized;

    /** Ends the SDK session of the user who leaves. */
    public static void release()
    {
        initialized = false;
    }
}
