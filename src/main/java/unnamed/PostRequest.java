package unnamed;

import com.yolanda.nohttp.RequestMethod;

/**
 * An app POST request: its parameters go in a form body.
 */
public class PostRequest extends RequestWithCache<PostRequest>
{
    public PostRequest(String url)
    {
        super(RequestMethod.POST);
        this.url = url;
    }
}
