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
}
