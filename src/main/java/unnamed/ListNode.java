package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A node whose children form a list.
 */
public class ListNode extends Frame
{
    public List<NodeItem> children = new ArrayList<>();

    public NodeItem getChild(int index)
    {
        return index < children.size() ? children.get(index) : null;
    }

    /** Set once the configuration has read all the children. */
    public boolean ready;
    /** The index of the child selected at first. */
    public int selectedIndex;

    public int size()
    {
        return children.size();
    }

    public NodeItem get(int index)
    {
        return children.get(index);
    }

    public boolean isReady()
    {
        return ready;
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }
}
