package unnamed;

import java.util.List;

/**
 * The tab list (type 3002): one child per tab, each with the id of its root page.
 */
public class TechStateList extends AbstractPacket
{
    public List<NodeItem> children;

    public TechStateList(GroupNode node)
    {
        super(node);
        children = node.children;
    }

    @Override
    public int getCount()
    {
        return children.size();
    }

    public int getChildCount()
    {
        return children.size();
    }

    /**
     * The index of the tab whose id or root page is the given id, or the fallback.
     */
    public int getTabIndex(int pageId, int fallback)
    {
        for (int i = 0; i < children.size(); i++)
        {
            NodeItem item = children.get(i);
            if (item.id == pageId || item.pageId == pageId)
            {
                return i;
            }
        }
        return fallback;
    }

    public boolean containsPage(int pageId)
    {
        return getTabIndex(pageId, -1) != -1;
    }
}
