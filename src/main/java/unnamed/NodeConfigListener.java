package unnamed;

/**
 * Told that the first page's node configuration (its icons) changed, so the nodes are shown again.
 */
public interface NodeConfigListener
{
    void notifyNodeConfigDataArrive(boolean changed);
}
