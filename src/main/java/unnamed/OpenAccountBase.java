package unnamed;

import android.app.Application;
import android.content.Context;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * The open-account service of a broker: the action names of jump links it handles and the flows
 * they start (OpenAccountManager).
 */
public abstract class OpenAccountBase
{
    /** Handles a jump link whose action is one of this service's; true when handled. */
    public abstract boolean handleJumpUrl(String url);

    /** Starts the flow of an action for the link's url. */
    public abstract void handleAction(String action, String url);

    /** The action of the flow under way. */
    public abstract String getAction();

    /** Starts the online-trade (zxwt) flow. */
    public abstract void startZxwt(Context context);

    /** Starts the online-trade (zxwt) action from an entry page (103: the HLT home). */
    public void startZxwt(Context context, int entry)
    {
        handleAction("sdk_zxwt", null);
    }

    /** Sets up the open-account SDK when the application starts. */
    public void initSdk(Application application)
    {
    }

    /** Opens the page of an open-account channel by its page id. */
    public void openPage(int pageId)
    {
        MiddlewareProxy.executorAction(new ActionRequest(1, pageId));
    }
}
