/*
 * Runs a RequestQueue2 against a local JDK HttpServer. It checks that a GBK text body is decoded
 * by the charset in its Content-Type. With CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE, the same
 * URL must then be answered from cache once the server is stopped. send adds one StringRequest
 * under what 7 and polls until either listener callback stores the response in the shared result
 * field.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.yolanda.nohttp.rest.CacheMode;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestQueue2Test
{
    private HttpResponse<String> result;

    private HttpResponse<String> send(RequestQueue2 queue, String url) throws Exception
    {
        // Cleared on each call, so the poll below waits for this request's answer rather than
        // returning the previous one.
        result = null;
        StringRequest request = new StringRequest(url);
        request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        queue.add(7, request, new DefaultListenerAdapter<String>()
        {
            @Override
            public void onSuccess(int what, HttpResponse<String> response)
            {
                result = response;
            }

            @Override
            public void onError(int what, HttpResponse<String> response)
            {
                result = response;
            }
        });
        // Up to 500 rounds of 10 ms, about five seconds; idling the main looper runs the listener
        // callbacks posted there. If no answer comes, null is returned and the caller fails on it.
        for (int i = 0; i < 500 && result == null; i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void bodyDecodedByItsCharsetAndServedFromCacheWhenServerIsGone() throws Exception
    {
        NoHttp.initialize(RuntimeEnvironment.getApplication());
        // Port 0 lets the system choose a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/search", exchange ->
        {
            // The query is echoed into the body, so "q=pf" in the decoded text shows that the
            // request reached the server with its parameters.
            byte[] body = ("600000|浦发银行|" + exchange.getRequestURI().getQuery()).getBytes(Charset.forName("GBK"));
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=GBK");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/search?q=pf";
        RequestQueue2 queue = new RequestQueue2(1);
        queue.start();

        HttpResponse<String> first = send(queue, url);
        assertEquals("600000|浦发银行|q=pf", first.get());
        assertFalse(first.isFromCache());

        // With the server stopped the network call fails, so the second answer can only come from
        // the cache written by the first.
        server.stop(0);
        HttpResponse<String> second = send(queue, url);
        assertTrue(second.isSuccess());
        assertTrue(second.isFromCache());
        assertEquals("600000|浦发银行|q=pf", second.get());
        queue.stop();
    }
}
