package unnamed;

import com.yolanda.nohttp.RequestMethod;

/**
 * The request RequestExecutor sends to a redirect's Location.
 */
public class RedirectedRequest extends BaseRequest
{
    public RedirectedRequest(String url, RequestMethod method)
    {
        super(url, method);
    }
}
