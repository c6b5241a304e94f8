package unnamed;

import android.app.Activity;
import android.content.Context;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's consent to the privacy policy, kept in the settings: the listeners hear it at the
 * application's start and on each change. No consent page is in this build, so consent counts as
 * given until it is withdrawn on the protocol page; a withdrawal is kept, so the SDKs that wait for
 * consent do not start again.
 */
public class PrivacyManager
{
    private static final PrivacyManager instance = new PrivacyManager();

    private final List<PrivacyListener> listeners = new CopyOnWriteArrayList<>();

    private Context context;

    public static PrivacyManager getInstance()
    {
        return instance;
    }

    /** At the application's start: tells the listeners the stored consent. */
    public void init(Context context, PrivacyListener listener)
    {
        this.context = context.getApplicationContext();
        listeners.add(listener);
        listener.onPrivacyChanged(isAgreed());
    }

    public boolean isAgreed()
    {
        return SharedPrefsUtil.getBoolean(context, SharedPrefsUtil.SP_NAME_PRIVACY_POLICY,
                SharedPrefsUtil.SP_KEY_PRIVACY_POLICY_CONFIRM, true);
    }

    /** Consent given can be withdrawn. */
    public boolean isWithdrawEnabled()
    {
        return context != null && isAgreed();
    }

    /** Keeps the consent withdrawn, tells the listeners and ends the program. */
    public void withdrawAndExit(Activity activity)
    {
        SharedPrefsUtil.putBoolean(context, SharedPrefsUtil.SP_NAME_PRIVACY_POLICY,
                SharedPrefsUtil.SP_KEY_PRIVACY_POLICY_CONFIRM, false);
        for (PrivacyListener listener : listeners)
        {
            listener.onPrivacyChanged(false);
        }
        CommunicationService service = CommunicationService.getInstance();
        if (service != null)
        {
            service.notifyExit(4);
        }
        activity.finish();
        MiddlewareProxy.executorAction(new ExitAction(1));
    }
}
