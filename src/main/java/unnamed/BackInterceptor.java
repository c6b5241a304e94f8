package unnamed;

/**
 * Takes the back key at a tab's root when the application asks for it.
 */
public abstract class BackInterceptor
{
    private static BackInterceptor instance;

    public static BackInterceptor getInstance()
    {
        return instance;
    }

    public abstract void handleBack();
}
