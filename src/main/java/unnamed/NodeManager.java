package unnamed;

import android.util.SparseBooleanArray;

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

    /** Frames whose requests are Base64-wrapped, stream-encrypted or that the news channel encrypts. */
    public SparseBooleanArray keyFrames = new SparseBooleanArray();
    public SparseBooleanArray signedFrames = new SparseBooleanArray();
    public SparseBooleanArray encryptFrames = new SparseBooleanArray();

    public boolean hasKeyFrame(int frameId)
    {
        return keyFrames.get(frameId);
    }

    public boolean hasSignedFrame(int frameId)
    {
        return signedFrames.get(frameId);
    }

    public boolean isEncryptFrame(int frameId)
    {
        return encryptFrames.get(frameId);
    }

    public boolean isPageNode(int id)
    {
        return nodes.get(id) instanceof GroupNode;
    }

    public boolean needPageList(int id)
    {
        Frame node = nodes.get(id);
        return node instanceof GroupNode && ((GroupNode) node).needPageList();
    }
}
