package unnamed;

import com.evtanix.util.HexinUtils;

import java.util.Map;

/**
 * Reads the parameters of a jump link (client.html?action=..^webid=..^url=..).
 */
public class UrlParamParser
{
    /** The link's action parameter, or null. */
    public static String parseAction(String url)
    {
        Map<String, String> params = HexinUtils.parseJumpUri(url);
        return params == null ? null : params.get("action");
    }

    /**
     * Opens a link: a jump link (client.html?action=..) through JumpUrlHandler, any other URL in
     * the browser page of the given id (ActionData 19 with the browser entity).
     */
    public static void handleUrl(String url, String title, int browserPageId)
    {
        JumpUrlHandler jumps = new JumpUrlHandler(com.evtanix.plat.android.HexinApplication.getInstance());
        if (jumps.isJumpUrl(url))
        {
            jumps.handleJump(url, null, title);
            return;
        }
        ActionRequest request = new ActionRequest(1, browserPageId);
        request.setParam(new ActionData(19, com.evtanix.android.component.CommonBrowserLayout.createCommonBrowserEnity(title, url, "no")));
        com.evtanix.middleware.MiddlewareProxy.executorAction(request);
    }

    /** The page id (webid) a component jump opens. */
    public static String getComponentId(String url)
    {
        return HexinUtils.parseJumpUri(url).get("webid");
    }

    /** The navigation frame (pagenaviid) and page (webid) of the jump, or null when it has none. */
    public static Map<String, Integer> getPageNaviInfo(String url)
    {
        Map<String, String> params = HexinUtils.parseJumpUri(url);
        if (!HexinUtils.isDigital(params.get("pagenaviid")) || !HexinUtils.isDigital(params.get("webid")))
        {
            return null;
        }
        Map<String, Integer> info = new java.util.HashMap<>();
        info.put("pagenaviid", Integer.valueOf(params.get("pagenaviid")));
        info.put("webid", Integer.valueOf(params.get("webid")));
        return info;
    }

    /** The forum parameter (pforum) the jump hands its page. */
    public static String getPluginParam(String url)
    {
        return HexinUtils.parseJumpUri(url).get("pforum");
    }

    /** The URL parameter the jump hands its page. */
    public static String getUrlParams(String url)
    {
        return HexinUtils.parseJumpUri(url).get("url");
    }
}
