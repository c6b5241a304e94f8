package unnamed;

/**
 * The user's app settings: whether the trading pages use the new request flow.
 */
public class UserConfig
{
    private final boolean newFlow;

    public UserConfig(boolean newFlow)
    {
        this.newFlow = newFlow;
    }

    public boolean isNewFlow()
    {
        return newFlow;
    }
}
