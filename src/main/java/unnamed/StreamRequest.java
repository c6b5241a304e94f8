package unnamed;

import com.yolanda.nohttp.RequestMethod;

import java.io.InputStream;

/**
 * A POST whose body is read from a stream (application/octet-stream unless a type is given); the
 * reply is text.
 */
public class StreamRequest extends BaseRequest
{
    public StreamRequest(InputStream source, String url)
    {
        this(source, url, "application/octet-stream");
    }

    public StreamRequest(InputStream source, String url, String contentType)
    {
        super(url, RequestMethod.POST);
        setBody(source, contentType);
    }
}
