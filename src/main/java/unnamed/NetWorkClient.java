package unnamed;

/**
 * Runs session tasks and gets their replies.
 */
public interface NetWorkClient
{
    void addNetWorkClientTask(NetWorkClientTask task);

    void receiveData(UiMessage message, NetWorkClientTask task);
}
