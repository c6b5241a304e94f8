package unnamed;

/**
 * A helper that sends requests of its own: it gets replies under its own instance id.
 */
public abstract class BaseReceiver implements DispatchOption
{
    /** This receiver's instance id (the Dispatcher gives the same id while it stays registered). */
    public int getInstanceId()
    {
        return Dispatcher.getInstanceId(this);
    }

    @Override
    public void request()
    {
    }
}
