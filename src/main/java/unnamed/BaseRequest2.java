package unnamed;

/**
 * One request with its own instance id, taken when it is made; its reply goes to its receiver
 * and frees the id.
 */
public class BaseRequest2 implements DispatchOption
{
    public int instanceId;
    public RequestReceiver receiver;

    public BaseRequest2()
    {
        instanceId = Dispatcher.getInstanceId(this);
    }

    public void setReceiver(RequestReceiver receiver)
    {
        this.receiver = receiver;
    }

    @Override
    public void request()
    {
    }

    @Override
    public void receive(UiMessage message)
    {
        Dispatcher.removeInstance(this);
        if (receiver != null)
        {
            receiver.receiveData(message, this);
        }
    }
}
