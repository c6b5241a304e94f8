package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * The node configuration: which configured nodes (entries, features) the app shows.
 */
public class NodeConfigManager
{
    private static final NodeConfigManager instance = new NodeConfigManager();

    public final Set<Integer> enabledNodes = new HashSet<>();

    public static NodeConfigManager getInstance()
    {
        return instance;
    }

    public boolean isNodeEnabled(int nodeId)
    {
        return enabledNodes.contains(nodeId);
    }
}
