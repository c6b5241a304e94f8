package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

/**
 * The node configuration: which configured nodes (entries, features) the app shows, the first
 * page's node list and its icons, and the index version of the ad list.
 */
public class NodeConfigManager
{
    private static final NodeConfigManager instance = new NodeConfigManager();

    public final Set<Integer> enabledNodes = new HashSet<>();
    private final List<NodeData> nodeList = new ArrayList<>();
    private long indexVersion;

    public static NodeConfigManager getInstance()
    {
        return instance;
    }

    public boolean isNodeEnabled(int nodeId)
    {
        return enabledNodes.contains(nodeId);
    }

    public synchronized List<NodeData> getNodeList()
    {
        return new ArrayList<>(nodeList);
    }

    public synchronized void setNodeList(List<NodeData> nodes)
    {
        nodeList.clear();
        nodeList.addAll(nodes);
    }

    public void setIndexVersion(long version)
    {
        indexVersion = version;
    }

    public long getIndexVersion()
    {
        return indexVersion;
    }

    /** Whether every icon (imgurl) of the nodes' entries is loaded. */
    public boolean isIconCached(List<NodeData> nodes)
    {
        for (String url : iconUrls(nodes))
        {
            if (!ImageLoader.getInstance().isCached(url))
            {
                return false;
            }
        }
        return true;
    }

    /** Fetches the icons not loaded yet (off the main thread); true when all of them came. */
    public boolean downloadIcons(List<NodeData> nodes, boolean onlyMissing)
    {
        boolean all = true;
        for (String url : iconUrls(nodes))
        {
            if (!onlyMissing || !ImageLoader.getInstance().isCached(url))
            {
                all &= ImageLoader.getInstance().download(url);
            }
        }
        return all;
    }

    private static List<String> iconUrls(List<NodeData> nodes)
    {
        List<String> urls = new ArrayList<>();
        for (NodeData node : nodes)
        {
            try
            {
                JSONArray entries = new JSONArray(node.content);
                for (int i = 0; i < entries.length(); i++)
                {
                    String url = entries.optJSONObject(i) == null ? "" : entries.optJSONObject(i).optString("imgurl");
                    if (!url.isEmpty())
                    {
                        urls.add(url);
                    }
                }
            }
            catch (Exception e)
            {
                // a node whose content is no list of entries has no icons
            }
        }
        return urls;
    }
}
