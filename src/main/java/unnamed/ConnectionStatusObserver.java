package unnamed;

/**
 * Gets the connection status of the sessions (1 no network, 3 all servers down, 4 connected,
 * 6 broken, 7 connecting, 10 switching server...).
 */
public interface ConnectionStatusObserver
{
    void onStatusChanged(int sessionType, int status);

    void onSessionStatus(int sessionType, int status, int errorCode);
}
