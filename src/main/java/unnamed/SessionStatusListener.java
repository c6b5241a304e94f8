package unnamed;

/**
 * Gets a session's status changes.
 */
public interface SessionStatusListener
{
    void onSessionStatus(Session session, int status);
}
