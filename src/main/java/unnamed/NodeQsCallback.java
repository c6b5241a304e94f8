package unnamed;

/**
 * A first-page node that needs its icons fetched: it tells the container when they came.
 */
public interface NodeQsCallback
{
    void notifyNeedDownloadIcon(NodeConfigListener listener);
}
