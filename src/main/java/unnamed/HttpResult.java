package unnamed;

import java.io.Closeable;
import java.io.InputStream;

/**
 * What RequestExecutor got for a request: connection, headers, body stream, or the failure.
 * Closing it closes the body and the connection.
 */
public class HttpResult implements Closeable
{
    private final HttpConnection connection;
    private final Headers headers;
    private final InputStream stream;
    private final Exception exception;

    public HttpResult(HttpConnection connection, Headers headers, InputStream stream, Exception exception)
    {
        this.connection = connection;
        this.headers = headers;
        this.stream = stream;
        this.exception = exception;
    }

    public Headers getHeaders()
    {
        return headers;
    }

    public InputStream getStream()
    {
        return stream;
    }

    public InputStream getInputStream()
    {
        return stream;
    }

    public Exception getException()
    {
        return exception;
    }

    @Override
    public void close()
    {
        FileUtils.closeQuietly(stream);
        if (connection != null)
        {
            connection.disconnect();
        }
    }
}
