/*
 * Runs one HTTP form request per call on a new thread and reports back through the single shared
 * callback on the main thread. sendRequest builds a GBK url-encoded form and either sends it as a
 * POST body or appends it to the URL for GET. It then reads the whole reply as GBK text and posts
 * the result. progress and result hop to the main looper's Handler and read the callback only when
 * the posted task runs, so a setCallback made while a request is in flight decides who hears of
 * it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a form to an HTTP URL off the main thread and reports to the one registered callback on
 * the main thread: result 1 with the reply body, 2 when the server answers with an error status,
 * 3 when the server cannot be reached.
 */
public class RequestManager2
{
    public interface RequestCallback
    {
        /**
         * Called with the form's byte length just before a POST body is written; never called for
         * GET.
         */
        void onUploadStart(long total);

        /**
         * Called once after the whole POST body is written, with the same byte count, not during
         * the writing.
         */
        void onUploadProgress(long sent);

        /**
         * resultCode is 1, 2 or 3 as in the class comment; for 3, responseString is the exception
         * message, or the text null when there is none.
         */
        void onUploadResult(int resultCode, String responseString);
    }

    /**
     * Used to encode the parameter values, to turn the form into POST bytes and to decode the
     * reply.
     */
    private static final String CHARSET = "GBK";
    private static RequestManager2 instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RequestCallback callback;

    /**
     * Created lazily under the class lock, so every caller shares one instance and so one
     * callback.
     */
    public static synchronized RequestManager2 getInstance()
    {
        if (instance == null)
        {
            instance = new RequestManager2();
        }
        return instance;
    }

    public void setCallback(RequestCallback callback)
    {
        this.callback = callback;
    }

    /** POSTs the parameters as a form, or with post false GETs them as the query. */
    public void sendRequest(final String url, final HashMap<String, String> params, final boolean post)
    {
        new Thread()
        {
            @Override
            public void run()
            {
                // Stays 3 unless a status line is read and the body is fully decoded, so any
                // exception before that point reports 3.
                int code = 3;
                String reply = "";
                HttpURLConnection conn = null;
                try
                {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> e : params.entrySet())
                    {
                        // Keys go in as they are and only values are encoded, with a null value
                        // sent as empty; for example {q="a b"} gives q=a+b.
                        form.append(form.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                                .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), CHARSET));
                    }
                    byte[] body = form.toString().getBytes(CHARSET);
                    // For GET the form joins an existing query with & and otherwise starts one
                    // with ?; an empty map still leaves a trailing ?.
                    conn = (HttpURLConnection) new URL(post ? url
                            : url + (url.contains("?") ? "&" : "?") + form).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    if (post)
                    {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
                        progress(true, body.length);
                        OutputStream out = conn.getOutputStream();
                        out.write(body);
                        out.close();
                        progress(false, body.length);
                    }
                    int status = conn.getResponseCode();
                    // Statuses of 400 and above read the error stream, which can be null; the loop
                    // then reads nothing and the reply is empty.
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    try
                    {
                        byte[] buf = new byte[4096];
                        for (int n; in != null && (n = in.read(buf)) > 0;)
                        {
                            bytes.write(buf, 0, n);
                        }
                    }
                    finally
                    {
                        if (in != null)
                        {
                            in.close();
                        }
                    }
                    reply = bytes.toString(CHARSET);
                    // Only 200 counts as success; any other status, such as 204 or 302, reports 2
                    // together with whatever body came back.
                    code = status == HttpURLConnection.HTTP_OK ? 1 : 2;
                    conn.disconnect();
                }
                catch (Exception e)
                {
                    reply = String.valueOf(e.getMessage());
                }
                finally
                {
                    if (conn != null)
                    {
                        conn.disconnect();
                    }
                }
                result(code, reply);
            }
        }.start();
    }

    private void progress(final boolean start, final long bytes)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (callback != null)
                {
                    if (start)
                    {
                        callback.onUploadStart(bytes);
                    }
                    else
                    {
                        callback.onUploadProgress(bytes);
                    }
                }
            }
        });
    }

    private void result(final int code, final String reply)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (callback != null)
                {
                    callback.onUploadResult(code, reply);
                }
            }
        });
    }
}
