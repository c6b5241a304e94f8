package com.jalvirex.mobile.ibase;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Callable;

/** The account-open HTTP server on 127.0.0.1: records each form post and answers by funcNo. */
public abstract class OpenServer
{
    public final List<Uri> requests = new CopyOnWriteArrayList<>();
    public final HttpServer http;

    public OpenServer() throws Exception
    {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Uri request = Uri.parse(exchange.getRequestURI() + "?" + form);
            requests.add(request);
            byte[] reply = answer(request.getQueryParameter("funcNo")).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(reply);
            }
        });
        http.start();
    }

    public String url()
    {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/servlet";
    }

    protected abstract String answer(String funcNo);

    /** Runs the main looper until the condition holds (at most 5 s). */
    public static void until(Callable<Boolean> condition) throws Exception
    {
        for (int i = 0; i < 250 && !condition.call(); i++)
        {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
