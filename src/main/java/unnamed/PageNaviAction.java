package unnamed;

/**
 * Opens a navigation frame and, under its button bar, one of its pages.
 */
public class PageNaviAction extends ActionRequest
{
    public PageNaviAction(int mode, int frameId, int subPageId)
    {
        super(7510, mode, frameId);
        flag = subPageId;
    }
}
