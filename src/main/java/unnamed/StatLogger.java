package unnamed;

/**
 * Usage statistics of the pages.
 */
public class StatLogger
{
    /** Writes out the statistics gathered on the page being left; they go to the log as they come. */
    public static void flush()
    {
    }
}
