package unnamed;

/**
 * A task a NetWorkClient runs; its replies go back to the client.
 */
public abstract class NetWorkClientTask
{
    public static final int TYPE_SESSION = 1;

    public NetWorkClient listener;

    public void setListener(NetWorkClient listener)
    {
        this.listener = listener;
    }

    public abstract int getType();

    public abstract void request();
}
