/*
 * Turns a trade login result into AppManager state and passes it on to listeners.
 * handleLoginSuccess finds or creates the session for the account, type and nature, fills in its
 * ids, and marks it logged in (status 5) and current. It then posts to the main looper so that
 * listeners hear of it and the control requests are set up. handleBindingSuccess feeds a binding
 * through the same path. Failures and server messages change no state and are only posted to the
 * listeners.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.android.weituo.ykfx.BindingWTInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The trade-account login state: a login that succeeded becomes the current logged-in session of
 * AppManager; listeners hear of each success, failure and server message on the main thread.
 */
public class AccountStateManager
{
    public interface StateListener
    {
        void onLoginSuccess(String wtid, String qsid, LoginRequestInfo requestInfo);

        void onLoginFailed(String wtid, String qsid, LoginRequestInfo requestInfo);

        void handleReceiveData(UiMessage message, LoginRequestInfo requestInfo);
    }

    private static final AccountStateManager instance = new AccountStateManager();
    /**
     * Copy-on-write lets a listener add or remove listeners inside a callback; each loop walks a
     * snapshot.
     */
    private final List<StateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Every callback is posted here, so listeners run on the main thread after the calling method
     * has returned.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The control requests a login sends: reqctrl 6013 on 1830 and the plain one on 1826. */
    private final CtrlRequestSender ctrlRequests = new CtrlRequestSender();
    private final ResponseListener2 ctrlReplies = reply -> Logger4.info("AccountStateManager", "control reply " + reply);

    public static AccountStateManager getInstance()
    {
        return instance;
    }

    public void addStateListener(StateListener listener)
    {
        // Adding the same listener twice is ignored, so it hears each event once.
        if (!listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    public void removeStateListener(StateListener listener)
    {
        listeners.remove(listener);
    }

    public void handleLoginSuccess(UiMessage message, final String wtid, final String qsid,
                                   final LoginRequestInfo info, int nature, int mode, SessionInfo last)
    {
        AppManager appManager = AppManager.getInstance();
        // With no request info the account is null, and getAccountSession never matches a null
        // account, so a new session is added each time.
        String account = info == null ? null : info.account;
        String accountType = info == null ? null : info.accountType;
        AccountSession session = appManager.getAccountSession(account, accountType, nature);
        if (session == null)
        {
            session = new TradeAccountSession();
            session.account = account;
            session.accountType = accountType;
            session.nature = nature;
            appManager.accountSessions.add(session);
        }
        // An empty id falls back to the previous session's id: qsid "" with last.qsid "Q1" gives
        // "Q1". With no last session the empty id is kept. Both ids must be non-null because their
        // length is read.
        session.qsid = qsid.length() > 0 || last == null ? qsid : last.qsid;
        session.wtid = wtid.length() > 0 || last == null ? wtid : last.wtid;
        session.status = 5;
        session.password = info == null ? null : info.password;
        // The state is set before the post, so a listener that reads AppManager in its callback
        // sees this session as current and logged in.
        appManager.currentSession = session;
        appManager.loggedIn = true;
        // The market-price order rules are per account: fetched after each login.
        ShijiaManager.getInstance().refreshShijia();
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                for (StateListener listener : listeners)
                {
                    listener.onLoginSuccess(wtid, qsid, info);
                }
                ctrlRequests.addListener(ctrlReplies);
                ctrlRequests.notifyListener(ctrlReplies);
            }
        });
    }

    public void handleBindingSuccess(UiMessage message, BindingWTInfo bindingInfo, int mode)
    {
        // A binding carries no wtid, so "" is passed, with no earlier session to fall back on.
        LoginRequestInfo info = new LoginRequestInfo(bindingInfo.accountStr);
        info.accountType = String.valueOf(bindingInfo.accountType);
        info.nature = bindingInfo.accountNatureType;
        info.mode = mode;
        handleLoginSuccess(message, "", bindingInfo.qsId == null ? "" : bindingInfo.qsId, info,
                bindingInfo.accountNatureType, mode, null);
    }

    public void handleLoginFailure(WeituoLoginClient client, UiMessage message, final String wtid,
                                   final String qsid, final LoginRequestInfo info, int mode)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                for (StateListener listener : listeners)
                {
                    listener.onLoginFailed(wtid, qsid, info);
                }
            }
        });
    }

    /** A server message that came with a login (a notice such as a refusal) goes to the listeners. */
    public void handleMessage(final UiMessage message, final LoginRequestInfo info)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                for (StateListener listener : listeners)
                {
                    listener.handleReceiveData(message, info);
                }
            }
        });
    }

    /** Logs every trade session out. */
    public void reset()
    {
        AppManager appManager = AppManager.getInstance();
        // Sessions are marked logged out but kept, and currentSession stays set. With loggedIn
        // false, AppManager.getCurrentAccount returns null while getCurrentSession still returns
        // the session.
        for (AccountSession session : appManager.accountSessions)
        {
            session.reset();
        }
        appManager.loggedIn = false;
    }
}
