package unnamed;

/**
 * Whether the local login data waits to be reset once the UI can take it.
 */
public class LoginState
{
    private static final LoginState INSTANCE = new LoginState();
    private boolean resetPending;

    public static LoginState getInstance()
    {
        return INSTANCE;
    }

    public boolean isResetPending()
    {
        return resetPending;
    }

    public void setResetPending(boolean pending)
    {
        resetPending = pending;
    }
}
