package unnamed;

/**
 * A page request kept to be sent (again) with the next frame: its frame, page, instance and text.
 */
public class BufferedRequest
{
    public int frameId;
    public int pageId;
    public int instanceId;
    public String askText;

    public BufferedRequest(int frameId, int pageId, int instanceId, String askText)
    {
        this.frameId = frameId;
        this.pageId = pageId;
        this.instanceId = instanceId;
        this.askText = askText;
    }
}
