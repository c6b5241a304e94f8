package unnamed;

/**
 * Gets a session's events and its reply packets.
 */
public interface SessionDataListener
{
    void onSessionEvent(int sessionType, int event, Session session);

    void onDataReceived(byte[] data, int dataLength, int sessionType, int frameId, int packageId);
}
