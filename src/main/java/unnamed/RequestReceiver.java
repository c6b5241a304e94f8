package unnamed;

/**
 * Gets the reply of one request made through a BaseRequest2.
 */
public interface RequestReceiver
{
    void receiveData(UiMessage message, BaseRequest2 request);
}
