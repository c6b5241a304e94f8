/*
 * Turns jump URLs from text events into page navigation. handleJump accepts only URLs containing
 * "client.html" and "action", splits them into '^'-separated key=value parameters, and acts only
 * when the action value is "ymtz". openByWebId then does one of two things. If the web id is in
 * the configured SDK filter list, it goes to the open-account manager. Otherwise it is parsed as a
 * page id and opened through MiddlewareProxy, passing through the login page first when the login
 * flag is "0" and the user is logged out. handleAction does nothing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.HashMap;
import java.util.Map;

public class JumpUrlHandler
        implements TextEventListener
{
    /**
     * The action key only matches when the URL begins with "client.html?action=", because
     * parseParams keeps everything before the first '=' of the first pair as that pair's key.
     */
    public static final String ACTION_KEY = "client.html?action";
    public static final String BUILD_IN_SDK_KEY = "buildInSDK";
    public static final String CCLJKH_TYPE = "ccljkh";
    public static final String DETAIL_URL_KEY = "detailURL";
    public static final String NO_NEED_LOGIN_KEY = "isNoNeedWtLogin";
    public static final String PACKAGE_NAME_KEY = "packagename";
    public static final String URL_KEY = "url";
    public static final String WEB_ID_KEY = "webid";
    public static final String YMTZ_TYPE = "ymtz";
    public Context context;

    public JumpUrlHandler(Context context)
    {
        this.context = context;
    }

    private boolean isLogin()
    {
        // Counts as logged out while the runtime data manager is not yet available.
        if (MiddlewareProxy.getmRuntimeDataManager() != null) {
            return MiddlewareProxy.getmRuntimeDataManager().isLoggedIn();
        }
        return false;
    }

    public void openByWebId(String webId, String url, String noNeedLogin, String title)
    {
        if (TextUtils.isEmpty(webId)) {
            return;
        }
        String[] sdkFilters = this.context.getResources().getStringArray(R.array.firstpage_jiugongge_jump_sdk_filters);
        int i = 0;
        while (i < sdkFilters.length)
        {
            // Ids listed in the SDK filters are handed to the open-account SDK instead of a page
            if (sdkFilters[i].equals(webId))
            {
                OpenAccountManager.getInstance().handleAction(webId, url);
                return;
            }
            i++;
        }
        try
        {
            // A web id that is neither in the SDK filters nor numeric is logged and ignored.
            int pageId = Integer.parseInt(webId);
            openPage(pageId, url, noNeedLogin, title);
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
    }

    private void openPage(int pageId, String url, String noNeedLogin, String title)
    {
        // Page id 0 means there is nothing to open.
        if (pageId == 0) {
            return;
        }
        // Only the exact value "0" enforces the login check; null or any other value opens
        // directly. A login-checked page gets no URL or title data, even page 2804.
        if ((noNeedLogin != null) && ("0".equals(noNeedLogin)))
        {
            openWithLoginCheck(pageId);
            return;
        }
        if (pageId == 2804)
        {
            FrameAction browserAction = new FrameAction(0, pageId);
            // For page 2804, ActionData of type 19 carries a browser entity built from the title
            // and URL, so the page shows that URL.
            ActionData actionData = new ActionData(19, null);
            actionData.setData(CommonBrowserLayout.createCommonBrowserEnity(title, url, "no"));
            browserAction.setData(actionData);
            MiddlewareProxy.executorAction(browserAction);
            return;
        }
        FrameAction pageAction = new FrameAction(0, pageId);
        MiddlewareProxy.executorAction(pageAction);
    }

    private void openWithLoginCheck(int pageId)
    {
        FrameAction frameAction = new FrameAction(0, pageId);
        // When logged out, the action opens the login page carrying the target page id as data (the
        // login page goes on to it) and takes the configured login type. When logged in, it opens
        // the page unchanged.
        if (!isLogin())
        {
            frameAction.setPageId(PageIdProvider.getLoginPageId());
            frameAction.setData(new ActionData(5, Integer.valueOf(pageId)));
            frameAction.setType(ConfigManager2.getLoginType());
        }
        MiddlewareProxy.executorAction(frameAction);
    }

    @Override
    public void handleAction(String action, String value)
    {
    }

    @Override
    public void handleJump(String url, String type, String title)
    {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (isJumpUrl(url))
        {
            Map<String, String> params = parseParams(url);
            if (params == null) {
                return;
            }
            if ("ymtz".equals(params.get("client.html?action"))) {
                // A non-empty detailURL takes precedence over url. For example, webid=2804, url=a
                // and detailURL=b open the browser on b.
                openByWebId(params.get("webid"), TextUtils.isEmpty(params.get("detailURL")) ? params.get("url") : params.get("detailURL"), params.get("isNoNeedWtLogin"), title);
            }
        }
    }

    public boolean isJumpUrl(String url)
    {
        // Both substrings may appear anywhere in the URL, not only as a parameter name.
        return (url != null) && (url.contains("client.html")) && (url.indexOf("action") >= 0);
    }

    // Splits "key=value" pairs separated by '^'
    public Map<String, String> parseParams(String url)
    {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        String[] pairs = HexinUtils.split(url, "^");
        for (int i = 0; i < pairs.length; i++)
        {
            // Splits at the first '=', so a value may itself contain '='. Pairs without '=' are
            // dropped, and a repeated key keeps its last value.
            int separatorIndex = pairs[i].indexOf("=");
            if (separatorIndex != -1) {
                params.put(pairs[i].substring(0, separatorIndex), pairs[i].substring(separatorIndex + 1, pairs[i].length()));
            }
        }
        return params;
    }
}
