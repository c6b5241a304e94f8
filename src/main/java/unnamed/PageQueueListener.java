package unnamed;

/**
 * Told when the focused page of a page queue changes.
 */
public interface PageQueueListener
{
    void pageQueueFocusPageChange(int pageId, int from, int to);
}
