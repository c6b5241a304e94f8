package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Trade requests waiting for a login; clearRequests drops them.
 */
public class RequestManager
{
    private static final RequestManager instance = new RequestManager();

    public List<Action> pendingRequests = new ArrayList<>();

    /** 2: a trade login succeeded, the waiting requests run; 4: it failed, they are dropped. */
    public final Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 2)
            {
                for (Action action : new ArrayList<>(pendingRequests))
                {
                    MiddlewareProxy.executorAction(action);
                }
            }
            if (msg.what == 2 || msg.what == 4)
            {
                clearRequests();
            }
        }
    };

    public static RequestManager getInstance()
    {
        return instance;
    }

    public void clearRequests()
    {
        pendingRequests.clear();
    }

    /** A page's instance id for its requests (the Dispatcher's). */
    public static int getInstanceId(DispatchOption option) throws com.evtanix.exception.QueueFullException
    {
        return Dispatcher.getInstanceId(option);
    }

    public static void removeInstance(Object option)
    {
        Dispatcher.removeInstance(option);
    }

    /** Asks for the trade login (the login page); the flags say whether to relogin and record it. */
    public void requestLogin(boolean relogin, int mode, boolean record)
    {
        ActionRequest request = new ActionRequest(0, 2602);
        request.setRecordable(record);
        com.evtanix.middleware.MiddlewareProxy.executorAction(request);
    }

    /**
     * The accounts to switch to or add (mode 4: only the logged-in ones): with one account or none
     * it is the trade login, where another account logs in and the listener hears of it.
     */
    public void requestMultiAccount(AccountStateManager.StateListener listener, int mode)
    {
        AccountStateManager.getInstance().addStateListener(listener);
        requestLogin(false, mode, true);
    }

    /** Shows the trade login for the kind of account (1 a normal one, 3 one with a dynamic password). */
    public void showLogin(int requestType, int accountKind)
    {
        requestLogin(false, accountKind, true);
    }
}
