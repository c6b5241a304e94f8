// Stands in for the broker's update server (HTTP, /download/<name>): the file the update downloads,
// "update.size" bytes (data file; 65536 when not given) of a stand-in package, which is no signed
// installer, so the app's signature check refuses to install it; a .png name is a splash logo.
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

class UpdateStandIn
{
    static void serve(HttpExchange ex, TradeState state) throws IOException
    {
        if (ex.getRequestURI().getPath().endsWith(".png"))
        {
            // a splash logo: a plain blue picture
            java.awt.image.BufferedImage logo = new java.awt.image.BufferedImage(32, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 32; x++)
            {
                for (int y = 0; y < 48; y++)
                {
                    logo.setRGB(x, y, 0x3a7bd5);
                }
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(logo, "png", png);
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.size());
            try (OutputStream out = ex.getResponseBody())
            {
                png.writeTo(out);
            }
            return;
        }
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
