package unnamed;

/**
 * One node of the first page's node list: its id and its data as the list serves it (the text
 * the node parses).
 */
public class NodeData
{
    public int id;
    public String content;
    public String rawData;

    public NodeData(int id, String content)
    {
        this.id = id;
        this.content = content;
        this.rawData = content;
    }
}
