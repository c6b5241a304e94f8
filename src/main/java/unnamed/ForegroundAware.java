package unnamed;

/**
 * Told when the theme changes, so the view can redraw in the new colours.
 */
public interface ForegroundAware
{
    void notifyThemeChanged();
}
