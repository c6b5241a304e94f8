package unnamed;

/**
 * Told when an action link is tapped, before its action runs.
 */
public interface ActionCallback
{
    void handleClick(boolean handled);
}
