package unnamed;

/**
 * Asks the selected tab to open a page from the title bar.
 */
public class TitleRequest
{
    public int pageId;

    public TitleRequest(int pageId)
    {
        this.pageId = pageId;
    }

    public int getPageId()
    {
        return pageId;
    }
}
