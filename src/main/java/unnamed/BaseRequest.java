/*
 * A RestRequest, GET unless another method is given, whose reply body is decoded into a String by
 * StringRequest.parseString using the headers.
 */
package unnamed;

import com.yolanda.nohttp.RequestMethod;

/**
 * A request whose reply is text in the charset the server names.
 */
public class BaseRequest extends RestRequest<String>
{
    public BaseRequest(String url)
    {
        this(url, RequestMethod.GET);
    }

    public BaseRequest(String url, RequestMethod method)
    {
        super(url, method);
    }

    public String parseResponse(Headers headers, byte[] body) throws Throwable
    {
        return StringRequest.parseString(headers, body);
    }

    /**
     * parse goes through parseResponse, so a subclass that overrides parseResponse changes the
     * result.
     */
    @Override
    public String parse(ResponseHeaders headers, byte[] bytes) throws Throwable
    {
        return parseResponse(headers, bytes);
    }
}
