package unnamed;

import android.util.SparseArray;

/**
 * The page configuration's nodes by id, and the root node (the tab list).
 */
public class NodeManager
{
    public SparseArray<Frame> nodes = new SparseArray<>();
    public int rootId;

    public Frame getNode(int id)
    {
        return nodes.get(id);
    }

    public Frame getRootNode()
    {
        return nodes.get(rootId);
    }
}
