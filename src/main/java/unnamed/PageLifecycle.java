package unnamed;

import android.view.MenuItem;

/**
 * Callbacks of a page while its container comes to the front, goes behind or is removed, and
 * what the frame shows around it: its title bar (none: the configured one) and whether the tab bar
 * shows (yes). A page overrides only what it changes.
 */
public interface PageLifecycle
{
    default void onComponentContainerForeground()
    {
    }

    default void onComponentContainerBackground()
    {
    }

    default void onComponentContainerRemove()
    {
    }

    default TitleStruct getTitleStruct()
    {
        return null;
    }

    default boolean getBottomVisiable()
    {
        return true;
    }

    default boolean onMenuItemSelected(MenuItem item)
    {
        return false;
    }
}
