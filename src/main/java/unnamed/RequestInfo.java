package unnamed;

import java.util.Vector;

/**
 * One request waiting in a send queue: frame, text or body, flags, and the package id it went out with.
 */
public class RequestInfo
{
    private int frameId;
    private int mode;
    private Vector<Integer> pageIds;
    private int flagBits;
    private int requestType;
    private int priority;
    private boolean autoRequest;
    private boolean needWaitDialog;
    private boolean noWaitAck;
    private int packageCount;
    private String askText;
    private boolean kline;
    private byte[] body;
    private int packageId;

    public int getFrameId()
    {
        return frameId;
    }

    public void setFrameId(int frameId)
    {
        this.frameId = frameId;
    }

    public int getMode()
    {
        return mode;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public void setPageIds(Vector<Integer> pageIds)
    {
        this.pageIds = pageIds;
    }

    public void setFlagBits(int flagBits)
    {
        this.flagBits = flagBits;
    }

    public int getRequestType()
    {
        return requestType;
    }

    public void setRequestType(int requestType)
    {
        this.requestType = requestType;
    }

    public int getPriority()
    {
        return priority;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    public void setAutoRequest(boolean autoRequest)
    {
        this.autoRequest = autoRequest;
    }

    /** The request waits with the wait dialog until its reply (news channel: setNeedWaitDialog). */
    public void setNeedAck(boolean needAck)
    {
        needWaitDialog = needAck;
    }

    /** True for a request of a page not shown: its reply is not waited for (news channel: setNoWaitAck). */
    public void setNeedResponse(boolean noWait)
    {
        noWaitAck = noWait;
    }

    public void setPackageCount(int packageCount)
    {
        this.packageCount = packageCount;
    }

    public String getAskText()
    {
        return askText;
    }

    public void setAskText(String askText)
    {
        this.askText = askText;
    }

    public void setKline(boolean kline)
    {
        this.kline = kline;
    }

    public byte[] getBody()
    {
        return body;
    }

    public void setBody(byte[] body)
    {
        this.body = body;
    }

    public int getPackageId()
    {
        return packageId;
    }

    public void setPackageId(int packageId)
    {
        this.packageId = packageId;
    }

    /** The first page the request is for, else its frame: the key replies are matched by. */
    public int getRequestKey()
    {
        return pageIds != null && pageIds.size() > 0 ? pageIds.get(0) : frameId;
    }

    public int getSequence()
    {
        return getRequestKey();
    }

    public boolean isWaitResponse()
    {
        return !noWaitAck;
    }

    public boolean needsWaitDialog()
    {
        return needWaitDialog;
    }

    public boolean needsRefresh()
    {
        return autoRequest;
    }

    /** Requests the user made are kept while the session is not yet authenticated. */
    public boolean isRepeatable()
    {
        return !autoRequest;
    }

    // The names the news channel's manager uses for the same fields.

    private int pageId;
    private int networkType;
    private int screenId;

    public String getText()
    {
        return askText;
    }

    public void setText(String text)
    {
        askText = text;
    }

    public byte[] getData()
    {
        return body;
    }

    public void setData(byte[] data)
    {
        body = data;
    }

    public boolean isNeedWaitDialog()
    {
        return needsWaitDialog();
    }

    public void setNeedWaitDialog(boolean needWait)
    {
        setNeedAck(needWait);
    }

    public void setNoWaitAck(boolean noWait)
    {
        setNeedResponse(noWait);
    }

    public boolean isWaitAck()
    {
        return isWaitResponse();
    }

    public int getRequestId()
    {
        return getRequestKey();
    }

    public void setRequestIds(Vector<Integer> ids)
    {
        pageIds = ids;
    }

    public void setRequestCount(int count)
    {
        packageCount = count;
    }

    public void setPageId(int pageId)
    {
        this.pageId = pageId;
    }

    public int getInstanceId()
    {
        return pageId;
    }

    public int getNetworkType()
    {
        return networkType;
    }

    public void setNetworkType(int networkType)
    {
        this.networkType = networkType;
    }

    public void setScreenId(int screenId)
    {
        this.screenId = screenId;
    }

    public boolean isAutoRequest()
    {
        return autoRequest;
    }

    /** Automatic (refresh) requests may be answered from the cache. */
    public boolean isCacheable()
    {
        return autoRequest;
    }
}
