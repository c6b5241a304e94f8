package unnamed;

import com.evtanix.plat.android.R;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Facts about the device.
 */
public class DeviceUtil
{
    /** Whether a network is connected. */
    public static boolean isAvailable(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the device has a phone whose state a login could read. */
    public static boolean isPhoneStateAvailable(Context context)
    {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /** Whether the trade login token names how the user logged in (logintype=). */
    public static boolean shouldAppendLoginType(Context context)
    {
        return context.getResources().getBoolean(R.bool.weituo_login_append_login_type);
    }

    /** Whether the device has a large screen (a tablet: at least 600dp on its short side). */
    public static boolean isLargeScreen(Context context)
    {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Whether the broker offers binding the device to the trade account (R.bool.weituo_bind_supported). */
    public static boolean isBindSupported(Context context)
    {
        return context.getResources().getBoolean(R.bool.weituo_bind_supported);
    }

    /** Whether the user's trade account is bound (ProtocolFilter keeps the bindings). */
    public static boolean isBound(Context context)
    {
        AccountSession session = AppManager.getInstance().getAccountSession();
        ProtocolFilter filter = ProtocolFilter.getInstance();
        return session != null && filter.getBindingInfo(filter.getUserId(), session.getAccountId()) != null;
    }
}
