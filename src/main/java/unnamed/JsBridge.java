package unnamed;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * What a web page of the online hall or mall (under the name its page gives) may ask the app:
 * who is logged in, and to tell the app that the page logged the trade account in or out.
 */
public class JsBridge
{
    /** The page the bridge serves: its web view, its host URL and the app page id. */
    public static class BridgeConfig
    {
        public final Context context;
        public final WebView browser;
        public final String hostUrl;
        public final int pageId;

        public BridgeConfig(Context context, WebView browser, String hostUrl, int pageId)
        {
            this.context = context;
            this.browser = browser;
            this.hostUrl = hostUrl;
            this.pageId = pageId;
        }
    }

    public final BridgeConfig config;
    private NetworkListener loginStateListener;

    public JsBridge(BridgeConfig config)
    {
        this.config = config;
    }

    public void setOnWeituoLoginStateChangeListener(NetworkListener listener)
    {
        loginStateListener = listener;
    }

    /** The logged-in user's id, empty for the temporary user. */
    @JavascriptInterface
    public String getUserId()
    {
        return MiddlewareProxy.isUserInfoTemp() ? "" : MiddlewareProxy.getUserId();
    }

    /** The page logged the trade account in ("1") or out. */
    @JavascriptInterface
    public void onWeituoLoginStateChange(String state)
    {
        if (loginStateListener != null)
        {
            loginStateListener.onLoginStateChange("1".equals(state));
        }
    }
}
