package unnamed;

/**
 * A parsed reply for a page: the reply frame id, and the page and instance it goes to.
 */
public class UiMessage implements ReceiveMessageData
{
    public int frameId;
    public int pageId;
    public int instanceId;
    public int packageId;
    public int requestId;

    public int getFrameId()
    {
        return frameId;
    }

    public int getPageId()
    {
        return pageId;
    }

    public int getInstanceId()
    {
        return instanceId;
    }

    public int getPackageId()
    {
        return packageId;
    }

    @Override
    public void setPackageId(int packageId)
    {
        this.packageId = packageId;
    }

    @Override
    public void setRequestId(int requestId)
    {
        this.requestId = requestId;
    }
}
