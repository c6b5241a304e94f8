package unnamed;

import android.app.Application;

/**
 * The third-party SDKs: started once the user consents to the privacy policy (the broker's
 * open-account SDK), and the SDK session of the signed-in user.
 */
public class SdkInitializer
{
    public static boolean initialized;

    /** The app's resources, handed to the SDKs. */
    public static ResourceProvider resources;

    public static void init(Application application, OpenAccountBase openAccount)
    {
        openAccount.initSdk(application);
        initialized = true;
    }

    public static void register(ResourceProvider provider)
    {
        resources = provider;
    }

    /** Ends the SDK session of the user who leaves. */
    public static void release()
    {
        initialized = false;
    }
}
