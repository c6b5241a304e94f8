package unnamed;

/**
 * Told the node's data once it is parsed (null when there is none).
 */
public interface NodeDataListener
{
    void notifyNodeDataArrive(Object parsed);
}
