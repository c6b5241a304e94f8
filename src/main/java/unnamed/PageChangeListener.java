package unnamed;

/**
 * Told which page a tab's stack shows now.
 */
public interface PageChangeListener
{
    void onPageShow(BasePageController controller);

    void onPageShow(BasePageController controller, int tabIndex);
}
