package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A node with child entries, such as the tab list. mainPageId 0 means the group itself is the
 * page; a positive referenceId builds the group's packet from another node.
 */
public class GroupNode extends Frame
{
    public List<NodeItem> children = new ArrayList<>();
    public int mainPageId;
    public int priority;
    public int referenceId;
    /** A quote node's prices (raw ints). */
    public int lastPrice;
    public int previousClose;
    public int openPrice;

    public int getLastPrice()
    {
        return lastPrice;
    }

    public int getPreviousClose()
    {
        return previousClose;
    }

    public int getOpenPrice()
    {
        return openPrice;
    }

    public int getChildCount()
    {
        return children.size();
    }

    public NodeItem getChild(int index)
    {
        return index < children.size() ? children.get(index) : null;
    }

    public int getMainPageId()
    {
        return mainPageId;
    }

    public int getPriority()
    {
        return priority;
    }

    public int getReferenceId()
    {
        return referenceId;
    }

    /** Whether leaving this page sends the server a page-list request. */
    public boolean reloadable;

    public boolean isReloadable()
    {
        return reloadable;
    }

    public boolean needPageList()
    {
        return reloadable;
    }

    public int getPageId()
    {
        return getId();
    }
}
