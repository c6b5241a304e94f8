/*
 * Checks that a NoHttp download request resumes a partial file. Five of ten bytes are written
 * beforehand to update.apk.nohttp in the cache directory, and a local HttpServer serves the rest
 * from the offset in the Range header. The test waits for onFinish while pumping the main looper.
 * It then checks the offset asked for, the complete update.apk and that the partial file is gone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestQueueTest
{
    /**
     * Set from onFinish on the main looper and read by the polling loop on the test thread.
     */
    private boolean finished;

    @Test
    public void downloadResumesThePartAlreadyWritten() throws Exception
    {
        NoHttp.initialize(RuntimeEnvironment.getApplication());
        final AtomicInteger asked = new AtomicInteger(-1);
        final byte[] whole = "0123456789".getBytes(StandardCharsets.US_ASCII);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apk", exchange ->
        {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Every non-digit is stripped from the Range header, so bytes=5- becomes 5; without
            // the header the whole body is sent from 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            asked.set(from);
            // A range gets 206 and only the remaining bytes, no range gets 200 and all ten; the
            // length matches the bytes written next.
            exchange.sendResponseHeaders(range == null ? 200 : 206, whole.length - from);
            exchange.getResponseBody().write(whole, from, whole.length - from);
            exchange.close();
        });
        server.start();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Writing "01234" under this name gives the download five bytes already on disk to
        // continue from.
        try (FileOutputStream part = new FileOutputStream(new File(dir, "update.apk.nohttp")))
        {
            part.write(whole, 0, 5);
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/apk";
        RequestQueue queue = NoHttp.createQueue(1);
        queue.addRequest(3, NoHttp.createDownloadRequest(url, dir.getPath(), "update.apk", true, false), new AbstractProgressListener()
        {
            @Override
            public void onFinish(int downloadId)
            {
                finished = true;
            }
        });
        // About five seconds at most; finished turns true once the main looper runs onFinish.
        for (int i = 0; i < 500 && !finished; i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        queue.stop();
        server.stop(0);
        // The request asked from byte 5 and the file holds all ten bytes in order, so the old half
        // and the served half were joined.
        assertEquals(5, asked.get());
        assertEquals("0123456789", new String(Files.readAllBytes(new File(dir, "update.apk").toPath()), StandardCharsets.US_ASCII));
        assertFalse(new File(dir, "update.apk.nohttp").exists());
    }
}
