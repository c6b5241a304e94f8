package unnamed;

import android.app.Activity;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Before the start-up tips: where the broker's tips need a login (is_yyb_tip_need_login), a guest
 * is taken to the login first.
 */
public class LoginGuard
{
    /** Whether the user must log in first: the tips need a login and the user is a guest. */
    public static boolean mustLogIn()
    {
        return !YybTipHelper.isYybTipLoginOptional() && MiddlewareProxy.isUserInfoTemp();
    }

    /** Takes the user to the login. */
    public static void goToLogin(Activity activity)
    {
        LoginManager.getInstance().gotoLoginPage();
    }
}
