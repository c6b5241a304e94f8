package unnamed;

import android.view.MenuItem;

/**
 * Callbacks of a page while its container comes to the front, goes behind or is removed, and
 * what the frame shows around it: its title bar and whether the tab bar shows.
 */
public interface PageLifecycle
{
    void onComponentContainerForeground();

    void onComponentContainerBackground();

    void onComponentContainerRemove();

    TitleStruct getTitleStruct();

    boolean getBottomVisiable();

    boolean onMenuItemSelected(MenuItem item);
}
