package unnamed;

/**
 * A list's saved scroll position (the first visible row; -1 when none is saved).
 */
public class ScrollState
{
    public int position = -1;
}
