package unnamed;

/**
 * Where the page configuration is read from.
 */
public interface DataCenter
{
    NodeManager getNodeManager();

    NodeResolver getNodeResolver();

    /** Configuration strings by id (the page configuration's settings). */
    android.os.Bundle getSettings();

    /** The run-time state kept by the middleware. */
    default RuntimeDataManager getRuntimeDataManager()
    {
        return com.evtanix.middleware.MiddlewareProxy.getmRuntimeDataManager();
    }
}
