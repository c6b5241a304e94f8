/*
 * Writes the plain-text body of a page request into a StringBuffer, one key=value line per CR LF.
 * appendRequestsWithIds puts the instance ids of the buffered requests and then the pending ids on
 * a single instanceids line. appendPendingRequests writes each buffered request's page block and
 * records its page id in the caller's vector.
 */
package unnamed;

import java.util.Vector;

/**
 * Builds the text of a request: "frameid=F", "instanceids=a,b", then one block per page:
 * "[page]", "pageid=P", "instanceid=I" and the page's own lines; every line ends with CR LF.
 */
public class FrameTextBuilder
{
    public static void appendFrameId(StringBuffer buffer, int frameId)
    {
        buffer.append("frameid=").append(frameId).append("\r\n");
    }

    public static void appendFrameIds(StringBuffer buffer, int[] instanceIds, boolean withFrame, int frameId)
    {
        buffer.append("instanceids=");
        for (int i = 0; i < instanceIds.length; i++)
        {
            // A comma goes before every id but the first: ids 3, 5, 9 give "instanceids=3,5,9".
            buffer.append(i > 0 ? "," : "").append(instanceIds[i]);
        }
        buffer.append("\r\n");
    }

    public static void appendRequests(StringBuffer buffer, Vector<BufferedRequest> requests, boolean withFrame, int frameId)
    {
        appendRequestsWithIds(buffer, requests, withFrame, frameId, null);
    }

    public static void appendRequestsWithIds(StringBuffer buffer, Vector<BufferedRequest> requests, boolean withFrame,
                                             int frameId, Vector<Integer> pendingIds)
    {
        int pending = pendingIds != null ? pendingIds.size() : 0;
        // Buffered requests' ids come first and pending ids after them; a null pendingIds adds
        // none.
        int[] ids = new int[requests.size() + pending];
        for (int i = 0; i < requests.size(); i++)
        {
            ids[i] = requests.get(i).instanceId;
        }
        for (int i = 0; i < pending; i++)
        {
            ids[requests.size() + i] = pendingIds.get(i);
        }
        appendFrameIds(buffer, ids, withFrame, frameId);
    }

    public static void appendPageText(StringBuffer buffer, int pageId, int instanceId, String content)
    {
        buffer.append("[page]\r\npageid=").append(pageId).append("\r\ninstanceid=").append(instanceId).append("\r\n");
        if (content != null && content.length() > 0)
        {
            buffer.append(content);
            // Content already ending in a newline is kept as it is; otherwise CR LF closes its
            // last line. Page 1291, instance 4 and content "a=1" give
            // "[page]\r\npageid=1291\r\ninstanceid=4\r\na=1\r\n"; null or empty content leaves
            // only the header lines.
            if (!content.endsWith("\n"))
            {
                buffer.append("\r\n");
            }
        }
    }

    /** Appends the block of each buffered request and collects their page ids; returns how many. */
    public static int appendPendingRequests(StringBuffer buffer, Vector<BufferedRequest> requests, Vector<Integer> pageIds)
    {
        for (BufferedRequest request : requests)
        {
            appendPageText(buffer, request.pageId, request.instanceId, request.askText);
            // Page ids are added in the same order as the blocks are written.
            pageIds.add(request.pageId);
        }
        return requests.size();
    }

    public static int appendPendingRequestsAlt(StringBuffer buffer, Vector<BufferedRequest> requests, Vector<Integer> pageIds)
    {
        return appendPendingRequests(buffer, requests, pageIds);
    }
}
