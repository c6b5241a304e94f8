package unnamed;

/**
 * Told when the selected tab of a sub-tab bar changes, by index and by the page id it opens.
 */
public interface SelectedChangeListener
{
    void onSelectedChange(int from, int to);

    void onSelectedIdChange(int id);

    void onNaviIdChanged(int naviId);
}
