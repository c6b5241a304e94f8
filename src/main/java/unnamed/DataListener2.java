package unnamed;

/**
 * Receives each whole reply packet that a session read.
 */
public interface DataListener2
{
    void onDataReceived(byte[] data, int dataLength, int sessionType, int frameId, int packageId);
}
