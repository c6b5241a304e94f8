package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * One open HTTP connection: request body out, status, headers and body in.
 */
public class HttpConnection
{
    private final HttpURLConnection connection;

    public HttpConnection(HttpURLConnection connection)
    {
        this.connection = connection;
    }

    public OutputStream getOutputStream() throws IOException
    {
        return connection.getOutputStream();
    }

    public int getResponseCode() throws IOException
    {
        return connection.getResponseCode();
    }

    public Map<String, List<String>> getHeaders()
    {
        return connection.getHeaderFields();
    }

    /** The body of a success or an error response, unzipped when the server sent it gzip. */
    public InputStream readBody(int responseCode, Headers headers) throws IOException
    {
        InputStream in = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in != null && headers.getValues("Content-Encoding").contains("gzip"))
        {
            in = new GZIPInputStream(in);
        }
        return in;
    }

    public void disconnect()
    {
        connection.disconnect();
    }
}
