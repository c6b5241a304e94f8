package unnamed;

/**
 * Asked by a page for the statistics id of one of its components.
 */
public interface ComponentCallback
{
    default String onComponentCreateCbasId(String cbasIdSuffix)
    {
        return null;
    }

    /** The page's web view loaded a page: the title bar shows its state again. */
    default void refreshTitleBar()
    {
    }
}
