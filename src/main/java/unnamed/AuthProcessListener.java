package unnamed;

/**
 * Told when the quote-server authentication finished; true when the main session was reconnected.
 */
public interface AuthProcessListener
{
    void onResult(boolean reconnected);
}
