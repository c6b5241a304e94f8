package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands the result of a trade-account request (such as an account binding) to the caller's
 * callback, on the main thread: a reply may come on the network thread and a timeout on a timer.
 */
public class ResultNotifier
{
    /** What a caller hears of its request. */
    public interface ResultCallback
    {
        void onSuccess(UiMessage message, LoginRequestInfo requestInfo, int type);

        /** message is null when the request timed out. */
        void onFailure(UiMessage message, String wtid, String qsid, LoginRequestInfo requestInfo);
    }

    private static final ResultNotifier INSTANCE = new ResultNotifier();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ResultNotifier getInstance()
    {
        return INSTANCE;
    }

    public void dispatchSuccess(final UiMessage message, String wtid, String qsid, final LoginRequestInfo requestInfo,
                                final int type, final ResultCallback callback)
    {
        if (callback != null)
        {
            handler.post(() -> callback.onSuccess(message, requestInfo, type));
        }
    }

    public void dispatchFailure(final UiMessage message, final String wtid, final String qsid,
                                final LoginRequestInfo requestInfo, final ResultCallback callback)
    {
        if (callback != null)
        {
            handler.post(() -> callback.onFailure(message, wtid, qsid, requestInfo));
        }
    }
}
