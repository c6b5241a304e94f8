package unnamed;

/**
 * The configuration of the page being opened: the menu element it was opened from.
 */
public class PageConfig
{
    public int elementId;

    public PageConfig(int elementId)
    {
        this.elementId = elementId;
    }
}
