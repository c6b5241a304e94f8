package unnamed;

/**
 * Told when a dialog page is dismissed.
 */
public interface PageEventListener
{
    void onDismiss(int pageId);
}
