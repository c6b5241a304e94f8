/*
 * Helpers for a feature keyed by a yyb id: reading switches from the runtime FunctionConfig,
 * looking up the user's yyb id, reporting the phone number with it to a server, and queuing tip
 * notices on a dialog. Each switch reads an integer setting and treats only 10000 as on.
 * showYybTip delegates to showYybTipWith, and reportYybPhone runs only when isYybTipSupported is
 * on.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

public class YybTipHelper {

    public static void showYybTip(Activity activity) {
        // No dialog factory is passed, so showYybTipWith creates one for the activity.
        showYybTipWith(activity, null);
    }

    public static void reportYybPhone() {
        if (!isYybTipSupported()) {
            return;
        }
        final String yybId = getYybId();
        String uid = MiddlewareProxy.getUserId();
        if (uid != null && yybId != null) {
            Resources resources = HexinApplication.getInstance().getResources();
            String url = resources.getString(R.string.phone_bind_yyb_url);
            StringBuilder sb = new StringBuilder(url);
            // Parameters are appended directly to the resource URL, so that string must already
            // end where a query parameter can start, such as after "?".
            sb.append("phoneno=").append(uid).append("&yybid=").append(yybId);
            // The request is network-only and asynchronous, and the success reply is ignored.
            HttpClientFactory.get(sb.toString()).setNetworkOnly(true).executeForString(new ResponseCallback<String>() {
                @Override
                public void onSuccess(int statusCode, HttpResponse<String> response) {
                    // 上报结果不处理
                }

            });
        }
    }

    public static String getYybId() {

        String yybId = null;
        try {
            // Example: department id "2" with an id array of length 5 returns the element at index
            // 2. A non-numeric id, an out-of-range index or any null on the way is swallowed and
            // gives null.
            int authId = Integer.parseInt(AppManager.getInstance().getAccountSession().getDepartmentId());
            String[] yybIdArray = MiddlewareProxy.getmRuntimeDataManager().getYybIds();
            if (yybIdArray == null) {
                return null;
            }
            yybId = yybIdArray[authId];
        } catch (Exception e) {
        }
        return yybId;
    }

    public static boolean isPrivateMessageLoginRequired() {
        int result = 0;
        FunctionConfig functionConfig = MiddlewareProxy.getFunctionManager();
        if (functionConfig != null) {
            result = functionConfig.getInt("push_private_message_need_check_login", 0);
        }
        return result == 10000;
    }

    public static boolean isYybTipLoginOptional() {
        // Defaults to true, including when no FunctionConfig exists; only the value 10000 makes
        // login required.
        boolean result = true;
        FunctionConfig functionConfig = MiddlewareProxy.getFunctionManager();
        if (functionConfig != null) {
            int temp = functionConfig.getInt("is_yyb_tip_need_login", 0);
            if (temp == 10000) {
                result = false;
            }
        }
        return result;
    }

    public static void showYybTipWith(Activity activity, TipDialogFactory tipDialog) {
        // When login is needed, the login screen is opened, and the checks below still run.
        if (LoginGuard.mustLogIn()) {
            LoginGuard.goToLogin(activity);
        }

        String uid = MiddlewareProxy.getUserId();
        // The user id must pass the mobile-number check; otherwise no notices are added.
        if (activity != null && HexinUtils.checkMobilePhonenumber(uid)) {
            if (tipDialog == null) {
                tipDialog = TipDialogFactory.with(activity);
            }
            // The four notices are added in this fixed order to the given or newly created
            // factory.
            tipDialog.addNotice(ShareTipFactory.b(activity));
            tipDialog.addNotice(ShareTipFactory.a(activity));
            tipDialog.addNotice(LoginTipFactory.a(activity));
            tipDialog.addNotice(WinningLotNotices.requestDefaultNotice(activity));
        }
    }

    public static boolean isYybTipSupported() {
        int result = 0;
        FunctionConfig functionConfig = MiddlewareProxy.getFunctionManager();
        if (functionConfig != null) {
            result = functionConfig.getInt("is_support_yyb_tip", 0);
        }
        return result == 10000;
    }

}
