package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's consent to the privacy policy, kept in the settings: the listeners hear it at the
 * application's start and on each change. Until the user agrees (at the first start, and again
 * after a withdrawal on the protocol page) the SDKs that wait for consent do not start, and each
 * start of the main activity asks for it.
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
        listeners.clear();
        listeners.add(listener);
        listener.onPrivacyChanged(isAgreed());
    }

    public boolean isAgreed()
    {
        return SharedPrefsUtil.getBoolean(context, SharedPrefsUtil.SP_NAME_PRIVACY_POLICY,
                SharedPrefsUtil.SP_KEY_PRIVACY_POLICY_CONFIRM, false);
    }

    /**
     * At the start of the main activity: without consent (a first start or one after a withdrawal)
     * asks for it; agreeing starts what waits for it, declining ends the program.
     */
    public void askConsent(final Activity activity)
    {
        if (isAgreed())
        {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_consent_title)
                .setMessage(R.string.privacy_consent_text)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_consent_agree, (dialog, which) -> setAgreed(true))
                .setNegativeButton(R.string.privacy_consent_decline, (dialog, which) -> exit(activity))
                .show();
    }

    /** Keeps the answer and tells the listeners. */
    private void setAgreed(boolean agreed)
    {
        SharedPrefsUtil.putBoolean(context, SharedPrefsUtil.SP_NAME_PRIVACY_POLICY,
                SharedPrefsUtil.SP_KEY_PRIVACY_POLICY_CONFIRM, agreed);
        for (PrivacyListener listener : listeners)
        {
            listener.onPrivacyChanged(agreed);
        }
    }

    /** Consent given can be withdrawn. */
    public boolean isWithdrawEnabled()
    {
        return context != null && isAgreed();
    }

    /** Keeps the consent withdrawn, tells the listeners and ends the program. */
    public void withdrawAndExit(Activity activity)
    {
        setAgreed(false);
        exit(activity);
    }

    private void exit(Activity activity)
    {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null)
        {
            service.notifyExit(4);
        }
        activity.finish();
        MiddlewareProxy.executorAction(new ExitAction(1));
    }
}
