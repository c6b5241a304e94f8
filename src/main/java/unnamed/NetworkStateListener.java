package unnamed;

/**
 * Gets the phone's network changes.
 */
public interface NetworkStateListener
{
    void onNetworkConnecting(int networkType);

    void onNetworkConnected(int networkType);

    void onDisconnected(int networkType);
}
