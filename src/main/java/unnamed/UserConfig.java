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

    /** The user's broker details as key=value lines (qs: the broker's name), when the server gave them. */
    public String content = "";

    public String getContent()
    {
        return content;
    }

    public boolean isNewFlow()
    {
        return newFlow;
    }
}
