package unnamed;

import com.evtanix.android.weituo.ykfx.BindingWTInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * The trade accounts bound to each user (account binding, WeituoBindingClient): by user id and
 * account; a binding to keep is also stored (SharedPreferences "binding_wt_info"), so it outlives
 * the run.
 */
public class ProtocolFilter
{
    private static final String PREFS = "binding_wt_info";
    private static final ProtocolFilter INSTANCE = new ProtocolFilter();

    private final Map<String, BindingWTInfo> bindings = new HashMap<>();

    public static ProtocolFilter getInstance()
    {
        return INSTANCE;
    }

    /** The broker id (qsid) of the trade session in use, "" with none. */
    public static String getQsid()
    {
        AccountSession session = AppManager.getInstance().getCurrentSession();
        return session == null || session.getQsid() == null ? "" : session.getQsid();
    }

    /** The user the bindings belong to: the quote server's user. */
    public String getUserId()
    {
        return MiddlewareProxy.getUserId();
    }

    /** keep: store it beyond the run; sessionRefreshed: the binding also refreshed the session (the client does that). */
    public void saveBindingInfo(String userId, BindingWTInfo info, boolean keep, boolean sessionRefreshed)
    {
        bindings.put(key(userId, info.accountStr), info);
        if (keep)
        {
            SharedPrefsUtil.putString(HexinApplication.getInstance(), PREFS, key(userId, info.accountStr), new Gson().toJson(info));
        }
    }

    /** The user's binding of the account (kept from an earlier run too), or null. */
    public BindingWTInfo getBindingInfo(String userId, String account)
    {
        BindingWTInfo info = bindings.get(key(userId, account));
        if (info == null)
        {
            String kept = SharedPrefsUtil.getString(HexinApplication.getInstance(), PREFS, key(userId, account));
            info = kept == null ? null : new Gson().fromJson(kept, BindingWTInfo.class);
        }
        return info;
    }

    private static String key(String userId, String account)
    {
        return userId + "_" + account;
    }
}
