package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * A typed parameter for the page an action opens (the ActionData of the first commit).
 */
public class ActionPacket extends ActionParam implements RequestBase
{
    public ActionPacket(int type, Object data)
    {
        super(type, data);
    }

    /**
     * Hands the parameter at once to the page now shown.
     */
    public void send()
    {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        BasePageController current = uiManager == null ? null : uiManager.getCurrentController();
        if (current != null)
        {
            current.setRuntimeParam(this);
        }
    }

    /** The packet carries its data as it is; nothing to make ready. */
    @Override
    public void prepare()
    {
    }
}
