package unnamed;

/**
 * Handles the ad control's group data (GBK JSON of the groups by key) that the server pushes.
 */
public interface ChannelListener
{
    void handleData(String data);
}
