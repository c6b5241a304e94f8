package unnamed;

/**
 * Told that a web page logged the trade account in or out.
 */
public interface NetworkListener
{
    void onLoginStateChange(boolean loginState);
}
