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
}
