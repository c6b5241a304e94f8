package unnamed;

/**
 * A child entry of a group node: an id, its type and the page it opens.
 */
public class NodeItem
{
    public int id;
    public int type;
    public int pageId;
    public String title;
}
