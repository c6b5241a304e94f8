/*
 * Holds one shared status-bar theme value in a single eagerly created instance; it stays 0 until
 * setTheme is called.
 */
package unnamed;

/**
 * Holds the status-bar theme read at start.
 */
public class StatusBarThemeManager
{
    private static final StatusBarThemeManager INSTANCE = new StatusBarThemeManager();

    private int theme;

    public static StatusBarThemeManager getInstance()
    {
        return INSTANCE;
    }

    public int getTheme()
    {
        return theme;
    }

    public void setTheme(int theme)
    {
        this.theme = theme;
    }
}
