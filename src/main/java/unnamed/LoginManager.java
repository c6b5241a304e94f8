package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Takes the user to the login.
 */
public class LoginManager
{
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance()
    {
        return instance;
    }

    /** Opens the login page (2602). */
    public void gotoLoginPage()
    {
        MiddlewareProxy.executorAction(new ActionRequest(1, 2602));
    }

    /** Enters the user's own zone; a temporary user logs in first. */
    public void gotoZone()
    {
        if (MiddlewareProxy.isUserInfoTemp())
        {
            gotoLoginPage();
        }
    }
}
