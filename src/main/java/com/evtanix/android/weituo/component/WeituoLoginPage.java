/*
 * Collects the account and password, sends them through the login client and hears the outcome as
 * an AccountStateManager state listener, which is added in onForeground and dropped in
 * onBackground and onRemove. A success clears the password, binds the account to the current
 * session, asks for new-stock and winning-lot notices that show as dialogs, runs the Yyb tip steps
 * and then picks the next page from the ActionData kept by parseRuntimeParam. A failure or a
 * server notice only changes the status line.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.AccountSession;
import unnamed.AccountStateManager;
import unnamed.Action;
import unnamed.ActionData;
import unnamed.ActionRequest;
import unnamed.AppManager;
import unnamed.LoginRequestInfo;
import unnamed.Logger4;
import unnamed.NewStockDialogs;
import unnamed.NoticeDialog;
import unnamed.WinningLotNotices;
import unnamed.YybTipHelper;
import unnamed.NoticeMessage;
import unnamed.PageComponent;
import unnamed.TradePageConfig;
import unnamed.UiMessage;
import unnamed.ResultNotifier;
import unnamed.SessionInfo;
import unnamed.WeituoBindingClient;
import unnamed.WeituoLoginClient;

/**
 * The trade login page 2602: account and password go to the trade server through
 * WeituoLoginClient; after a login the action the page was opened for (ActionData 53, or page id
 * 5) runs, else the trade home opens.
 */
public class WeituoLoginPage extends LinearLayout implements PageComponent, AccountStateManager.StateListener
{
    /** Says the login is under way once it is sent (not while the phone-state permission is asked, nor after a denial). */
    private final WeituoLoginClient client = new WeituoLoginClient()
    {
        @Override
        public void doLogin(LoginRequestInfo loginRequestInfo, int type, int bizType, SessionInfo session)
        {
            status.setText(R.string.weituo_login_running);
            super.doLogin(loginRequestInfo, type, bizType, session);
        }
    };
    private final WeituoBindingClient bindingClient = new WeituoBindingClient();
    /**
     * Set by parseRuntimeParam and read, then cleared, by onLoginSuccess, so it runs at most once;
     * a later success with no new parameter goes to the trade home.
     */
    private ActionData pending;
    /**
     * These three views are bound in onFinishInflate, and every handler below uses them, so the
     * page has to be inflated before any login event reaches it.
     */
    private EditText account;
    private EditText password;
    private TextView status;

    public WeituoLoginPage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        account = (EditText) findViewById(R.id.weituo_login_account);
        password = (EditText) findViewById(R.id.weituo_login_password);
        status = (TextView) findViewById(R.id.weituo_login_status);
        findViewById(R.id.weituo_login_button).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only the account is trimmed; the password goes out exactly as typed, spaces
                // included.
                LoginRequestInfo info = new LoginRequestInfo(account.getText().toString().trim());
                info.password = password.getText().toString();
                client.login(info, 2, 1);
            }
        });
    }

    @Override
    public void onForeground()
    {
        // The listener is added on each foreground, matching its removal in onBackground, so the
        // page hears login results only while it is shown.
        AccountStateManager.getInstance().addStateListener(this);
        AccountSession session = AppManager.getInstance().getCurrentSession();
        // With no login or no current session, the empty string clears any earlier "running" or
        // "failed" text.
        status.setText(AppManager.getInstance().isLoggedIn() && session != null
                ? getContext().getString(R.string.weituo_login_done, session.account) : "");
    }

    @Override
    public void onBackground()
    {
        AccountStateManager.getInstance().removeStateListener(this);
    }

    @Override
    public void onRemove()
    {
        // The listener is also dropped here so that removal does not depend on onBackground having
        // run; the login client is released afterwards.
        AccountStateManager.getInstance().removeStateListener(this);
        client.release();
    }

    @Override
    public void parseRuntimeParam(ActionData param)
    {
        // Stored as given, null included; a null makes the next success open the trade home.
        pending = param;
    }

    @Override
    public void onLoginSuccess(String wtid, String qsid, LoginRequestInfo requestInfo)
    {
        status.setText(getContext().getString(R.string.weituo_login_done, requestInfo.account));
        // The password field is cleared only on success, and a failure leaves it for another try.
        password.setText("");
        bindAccount(requestInfo);
        io.reactivex.Observable<NoticeDialog> newStock = NewStockDialogs.checkAndRequestNewStock(getContext());
        // A null Observable means no notice is requested; for a non-null one each NoticeDialog is
        // shown, and an error is only logged.
        if (newStock != null)
        {
            newStock.subscribe(NoticeDialog::show, error -> Logger4.info("AM_ZXQYGZ", "new stock: " + error));
        }
        io.reactivex.Observable<NoticeDialog> winningLot = WinningLotNotices.requestNotice(getContext(), true);
        if (winningLot != null)
        {
            winningLot.subscribe(NoticeDialog::show, error -> Logger4.info("AM_ZQ", "winning lot: " + error));
        }
        // the start-up tips of the user (share, login tips and the user's winning lot)
        YybTipHelper.reportYybPhone();
        YybTipHelper.showYybTip((android.app.Activity) getContext());
        // Read and cleared before the action runs, so a second success cannot run the same action
        // again.
        ActionData next = pending;
        pending = null;
        // For example, type 53 holding an Action runs that action; type 5 holding the Integer 2605
        // opens page 2605; any other type or data, or null, opens TradePageConfig's home page id.
        if (next != null && next.getType() == 53 && next.getData() instanceof Action)
        {
            MiddlewareProxy.executorAction((Action) next.getData());
        }
        else if (next != null && next.getType() == 5 && next.getData() instanceof Integer)
        {
            MiddlewareProxy.executorAction(new ActionRequest(1, (Integer) next.getData()));
        }
        else
        {
            MiddlewareProxy.executorAction(new ActionRequest(1, TradePageConfig.getHomePageId()));
        }
    }

    /**
     * Binds the account just logged in to the user (WeituoBindingClient: frame 2647, kept by
     * ProtocolFilter); a toast tells how it went.
     */
    private void bindAccount(LoginRequestInfo login)
    {
        AccountSession session = AppManager.getInstance().getCurrentSession();
        // Without the request info or a current session the binding is skipped silently, with no
        // toast.
        if (login == null || session == null)
        {
            return;
        }
        // A fresh request carries the account and password, the session's qsid and an empty
        // signKey, so the login request passed in is not changed.
        LoginRequestInfo info = new LoginRequestInfo(login.account);
        info.password = login.password;
        info.qsid = session.getQsid();
        info.signKey = "";
        // The application context is captured so that the toast callbacks keep no reference to the
        // page's own context.
        final android.content.Context context = getContext().getApplicationContext();
        bindingClient.bindWithDeviceCheck(info, session.getSessionInfo(), 1, login.account, session.getQsid(), "",
                new ResultNotifier.ResultCallback()
                {
                    @Override
                    public void onSuccess(UiMessage message, LoginRequestInfo requestInfo, int type)
                    {
                        android.widget.Toast.makeText(context, R.string.weituo_binding_done, android.widget.Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(UiMessage message, String wtid, String qsid, LoginRequestInfo requestInfo)
                    {
                        android.widget.Toast.makeText(context, R.string.weituo_binding_failed, android.widget.Toast.LENGTH_SHORT).show();
                    }
                }, 0x2);
    }

    @Override
    public void onLoginFailed(String wtid, String qsid, LoginRequestInfo requestInfo)
    {
        // The pending action is kept, so a later successful login still runs it.
        status.setText(R.string.weituo_login_failed);
    }

    @Override
    public void handleReceiveData(UiMessage message, LoginRequestInfo requestInfo)
    {
        // Only a NoticeMessage changes the status, showing its content; other message types are
        // ignored.
        if (message instanceof NoticeMessage)
        {
            status.setText(((NoticeMessage) message).getContent());
        }
    }

    @Override
    public void lock()
    {
    }

    @Override
    public void unlock()
    {
    }

    @Override
    public void onActivity()
    {
    }

    @Override
    public void onPageFinishInflate()
    {
    }

    @Override
    public int OnNotifyProcess(String caption)
    {
        return 0;
    }
}
