package unnamed;

/**
 * Receives each whole reply packet that a session read, until it is stopped or released.
 */
public interface DataListener2
{
    void onDataReceived(byte[] data, int dataLength, int sessionType, int frameId, int packageId);

    void stop();

    void release();
}
