// Stand-in for the hybrid SDK's HttpService: posts the parameters as a form, with the session
// cookie, off the main thread, and hands the JSON reply to the listener on the main thread.
package com.android.thinkive.framework.network.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.ResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class HttpService
{
    private static final HttpService INSTANCE = new HttpService();

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public static HttpService getInstance()
    {
        return INSTANCE;
    }

    public void jsonRequest(final String url, final HashMap<String, String> params, final int timeout,
            final int retryCount, final ResponseListener<JSONObject> listener)
    {
        mExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                Exception error = null;
                for (int i = 0; i <= retryCount; i++)
                {
                    try
                    {
                        final JSONObject json = post(url, params, timeout);
                        mMain.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                listener.onResponse(json);
                            }
                        });
                        return;
                    }
                    catch (Exception e)
                    {
                        error = e;
                    }
                }
                final Exception failure = error;
                mMain.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        listener.onErrorResponse(failure);
                    }
                });
            }
        });
    }

    private static JSONObject post(String url, HashMap<String, String> params, int timeout) throws Exception
    {
        Uri.Builder form = new Uri.Builder();
        for (Map.Entry<String, String> param : params.entrySet())
        {
            form.appendQueryParameter(param.getKey(), param.getValue());
        }
        byte[] body = String.valueOf(form.build().getEncodedQuery()).getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try
        {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            String cookie = NetWorkService.getInstance().getCookie(url);
            if (cookie != null)
            {
                connection.setRequestProperty("Cookie", cookie);
            }
            try (OutputStream out = connection.getOutputStream())
            {
                out.write(body);
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream())
            {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0;)
                {
                    reply.write(buffer, 0, n);
                }
            }
            return new JSONObject(reply.toString("UTF-8"));
        }
        finally
        {
            connection.disconnect();
        }
    }
}
