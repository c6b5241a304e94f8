package unnamed;

/**
 * A tab (type 1019): the root page that its stack starts with, and its name on the tab bar.
 */
public class PageModel extends BasePageModel
{
    public int controllerId;
    public String tabName;

    public PageModel(NodeItem item)
    {
        super(item.id, item.type);
        controllerId = item.pageId;
        tabName = item.title;
        tabIndex = item.id;
    }

    public int getControllerId()
    {
        return controllerId;
    }

    public String getTabName()
    {
        return tabName;
    }

    public String getLoadTitle()
    {
        return tabName;
    }
}
