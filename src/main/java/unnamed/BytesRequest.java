/*
 * A RestRequest whose parse returns the reply body bytes unchanged; the one-argument constructor
 * sends a GET.
 */
package unnamed;

import com.yolanda.nohttp.RequestMethod;

/**
 * A request whose reply is kept as bytes.
 */
public class BytesRequest extends RestRequest<byte[]>
{
    public BytesRequest(String url)
    {
        this(url, RequestMethod.GET);
    }

    public BytesRequest(String url, RequestMethod method)
    {
        super(url, method);
    }

    @Override
    public byte[] parse(ResponseHeaders headers, byte[] bytes) throws Throwable
    {
        return bytes;
    }
}
