package unnamed;

/**
 * A page or helper that sends requests and gets their replies by its instance id.
 */
public interface DispatchOption
{
    void receive(UiMessage message);

    void request();
}
