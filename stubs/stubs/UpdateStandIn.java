// Stands in for the broker's update server (HTTP, /download/<name>): the file the update downloads,
// "update.size" bytes (data file; 65536 when not given) of a stand-in package, which is no signed
// installer, so the app's signature check refuses to install it.
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

class UpdateStandIn
{
    static void serve(HttpExchange ex, TradeState state) throws IOException
    {
        String[] size = state.section("update").get("size");
        byte[] line = ("stand-in update package " + ex.getRequestURI().getPath() + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] body = new byte[size == null ? 65536 : Integer.parseInt(size[0])];
        for (int i = 0; i < body.length; i++)
        {
            body[i] = line[i % line.length];
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody())
        {
            out.write(body);
        }
    }
}
