package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientFactoryTest
{
    @Test
    public void freshResponseIsServedFromCacheWithoutAskingTheServerAgain() throws Exception
    {
        final AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/tips", exchange ->
        {
            hits.incrementAndGet();
            byte[] body = ("tip for " + exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Cache-Control", "max-age=60");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/tips";
        try
        {
            HttpResponse<String> first = HttpClientFactory.get(url).addParam("code", "600000").timeout(2000).execute();
            HttpResponse<String> second = HttpClientFactory.get(url).addParam("code", "600000").execute();
            assertEquals("tip for code=600000", first.get());
            assertEquals(200, first.getCode());
            assertEquals("tip for code=600000", second.get());
            assertTrue(second.isFromCache());
            assertEquals(1, hits.get());
        }
        finally
        {
            server.stop(0);
        }
    }
}
