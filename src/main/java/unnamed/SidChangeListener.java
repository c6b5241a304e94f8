package unnamed;

/**
 * Told when the session id of the quote server changes (the curve data then asked is stale).
 */
public interface SidChangeListener
{
    void onSidChanged(String oldSid, String newSid);
}
