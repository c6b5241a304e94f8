package unnamed;

/**
 * A child entry of a node, by its index.
 */
public class ChildItem
{
    public int index;

    public ChildItem(int index)
    {
        this.index = index;
    }
}
