/*
 * Turns a NetRequest into an opened HttpURLConnection. It uses the proxy if one is set, applies
 * the TLS factory and hostname verifier only on HTTPS, sets timeouts, method and headers,
 * connects, and wraps the connection.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.net.URL;
import javax.net.ssl.HttpsURLConnection;

/**
 * Network stack over java.net.HttpURLConnection. Redirects are left to RequestExecutor.
 */
public class DefaultHttpEngine implements HttpEngine
{
    @Override
    public HttpConnection execute(NetRequest request) throws Exception
    {
        URL url = new URL(request.getAcceptEncoding());
        HttpURLConnection connection = (HttpURLConnection) (request.getProxy() == null ? url.openConnection() : url.openConnection(request.getProxy()));
        if (connection instanceof HttpsURLConnection)
        {
            if (request.getSSLSocketFactory() != null)
            {
                ((HttpsURLConnection) connection).setSSLSocketFactory(request.getSSLSocketFactory());
            }
            if (request.getHostnameVerifier() != null)
            {
                ((HttpsURLConnection) connection).setHostnameVerifier(request.getHostnameVerifier());
            }
        }
        connection.setConnectTimeout(request.getConnectTimeout());
        connection.setReadTimeout(request.getReadTimeout());
        // A 3xx reply therefore comes back as it is, with its Location header, and is not followed
        // here.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod(request.getRequestMethod().name());
        connection.setDoInput(true);
        // Output is on only for methods that carry a body; with it on, HttpURLConnection would
        // turn a GET into a POST.
        connection.setDoOutput(request.getRequestMethod().allowRequestBody());
        connection.setUseCaches(false);
        Headers headers = request.getSslConfig();
        for (String key : headers.keySet())
        {
            // addRequestProperty sends every value of a name that has several, where
            // setRequestProperty would keep only the last.
            for (String value : headers.getValues(key))
            {
                connection.addRequestProperty(key, value);
            }
        }
        connection.connect();
        return new HttpConnection(connection);
    }
}
