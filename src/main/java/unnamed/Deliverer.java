package unnamed;

/**
 * Takes a reply before or instead of its page: true when the reply was handled.
 */
public interface Deliverer
{
    boolean deliver(UiMessage response, DispatchOption option);
}
