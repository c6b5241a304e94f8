package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Opens a frame with a parameter (ActionData of the given type and value).
 */
public class FrameNavigator
{
    public static void gotoFrame(int mode, int frameId, int valueType, Object value)
    {
        FrameAction action = new FrameAction(mode, frameId);
        action.setParam(new ActionData(valueType, value));
        MiddlewareProxy.executorAction(action);
    }
}
