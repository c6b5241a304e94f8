/*
 * Each query asks ConnectivityManager or TelephonyManager afresh, so results reflect the moment of
 * the call and nothing is cached. checkNetwork chooses between the two callbacks from
 * getConnectivity and getType. getNetClass maps the mobile subtype to a generation, and
 * getCarrierType maps the SIM operator code to a carrier number. The roaming, proxy and reconnect
 * fields are only stored and returned here.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The phone's network as the session manager sees it: connected or not, its type and carrier.
 */
public class NetworkState
{
    public interface ConnectionCallback
    {
        void onConnectSuccess(int connectType);

        void onConnectFailure();
    }

    public Context context;
    public boolean roaming;
    public boolean proxyEnabled;
    public int reconnectFlag;

    public NetworkState(Context context)
    {
        // Keeps the application context, so holding this object does not hold an activity.
        this.context = context.getApplicationContext();
    }

    private NetworkInfo getInfo()
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service the info is null, which every caller treats as no
        // network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** Tells the callback whether the phone has a network now. */
    public void checkNetwork(ConnectionCallback callback)
    {
        if (callback == null)
        {
            return;
        }
        // getConnectivity and getType each fetch the network again. If the network drops between
        // the two calls, onConnectSuccess can receive -1.
        if (getConnectivity() != 0)
        {
            callback.onConnectSuccess(getType());
        }
        else
        {
            callback.onConnectFailure();
        }
    }

    /** 1 when a network is connected, else 0. */
    public int getConnectivity()
    {
        NetworkInfo info = getInfo();
        return info != null && info.isConnected() ? 1 : 0;
    }

    public int getType()
    {
        NetworkInfo info = getInfo();
        // -1 means no active network, since the ConnectivityManager type constants are not
        // negative.
        return info == null ? -1 : info.getType();
    }

    public int getSubType()
    {
        NetworkInfo info = getInfo();
        return info == null ? 0 : info.getSubtype();
    }

    /** 0 unknown or wifi, 2, 3 or 4 for the mobile generation. */
    public int getNetClass()
    {
        // Wifi, other non-mobile types and no network (-1) all give 0 here.
        if (getType() != ConnectivityManager.TYPE_MOBILE)
        {
            return 0;
        }
        switch (getSubType())
        {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                // These subtypes count as 2G.
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return 0;
            default:
                // Any subtype not listed above, such as UMTS or HSPA, counts as 3.
                return 3;
        }
    }

    /** 1 China Mobile, 2 China Unicom, 3 China Telecom, else 0, from the SIM operator code. */
    public int getCarrierType()
    {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM operator is the MCC followed by the MNC. For example, "46007" matches the first
        // group and gives 1.
        String operator = manager == null ? null : manager.getSimOperator();
        if (operator == null)
        {
            return 0;
        }
        if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007"))
        {
            return 1;
        }
        if (operator.equals("46001") || operator.equals("46006"))
        {
            return 2;
        }
        if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011"))
        {
            return 3;
        }
        // An empty or unlisted operator code matches no group and gives 0.
        return 0;
    }

    public int getReconnectFlag()
    {
        return reconnectFlag;
    }

    public void setRoaming(boolean roaming)
    {
        this.roaming = roaming;
    }

    public void setProxyEnabled(boolean enabled)
    {
        proxyEnabled = enabled;
    }

    /** Whether the phone has a connected network now. */
    public static boolean isConnected()
    {
        // Builds a new NetworkState from the application context on each call, so the answer is
        // read at that moment.
        return new NetworkState(com.evtanix.plat.android.HexinApplication.getAppContext()).getConnectivity() != 0;
    }
}
