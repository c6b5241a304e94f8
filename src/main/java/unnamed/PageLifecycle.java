package unnamed;

/**
 * Callbacks of a page while its container comes to the front, goes behind or is removed.
 */
public interface PageLifecycle
{
    void onComponentContainerForeground();

    void onComponentContainerBackground();

    void onComponentContainerRemove();
}
