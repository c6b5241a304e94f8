package unnamed;

/**
 * Where the page configuration is read from.
 */
public interface DataCenter
{
    NodeManager getNodeManager();

    NodeResolver getNodeResolver();

    default RuntimeDataManager getRuntimeDataManager()
    {
        return com.evtanix.middleware.MiddlewareProxy.getmRuntimeDataManager();
    }
}
