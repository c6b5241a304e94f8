/*
 * Holds everything needed to send one HTTP request and produces its body on demand. Parameters sit
 * in one map: String values become the query or url-encoded form, while any FormItem or List value
 * switches the body to multipart. onPreExecute moves the String parameters into the URL for
 * methods that allow no body. emitBody both writes the body and, given a null stream, counts it
 * for getContentLength, so the length and the bytes come from one code path. A raw body set
 * through setBody takes the place of the parameters in the body, and compareTo orders requests by
 * priority and then by sequence.
 */
package unnamed;

import android.text.TextUtils;

import com.yolanda.nohttp.Priority;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.CacheMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.Proxy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

/**
 * An HTTP request: URL, method, headers, parameters (query string for GET, form or multipart body
 * otherwise, or a raw body), timeouts, retries, cache key and mode, and its place in a
 * RequestQueue2. A subclass parses the reply into T.
 */
public abstract class RestRequest<T> implements Request2<T>
{
    /**
     * Separates the multipart parts; getContentType announces this same string, so the two must
     * stay equal.
     */
    private static final String BOUNDARY = "----NetRequestFormBoundary7MA4YWxkTrZu0gW";

    /**
     * onPreExecute changes this when it appends the query, so getCacheKey and getAcceptEncoding
     * see the query after that point.
     */
    public String url;
    private final RequestMethod method;
    private final Headers headers = new DefaultJsonInfo();
    /**
     * Holds Strings (from every scalar add overload), a FormItem, or a List of FormItem; the
     * value's type decides how emitBody writes it.
     */
    private final ParamMap<String, Object> params = new ParamMap<>();
    private byte[] body;
    private String contentType;
    /**
     * Encodes query and form text, multipart headers and string bodies, and is named in the
     * default content types.
     */
    private String charset = "utf-8";
    private int connectTimeout = NoHttp.getConnectTimeout();
    private int readTimeout = NoHttp.getReadTimeout();
    private int retryCount;
    private Priority priority = Priority.DEFAULT;
    private int sequence;
    private Object tag;
    private Object cancelSign;
    private Proxy proxy;
    private SSLSocketFactory sslSocketFactory;
    private HostnameVerifier hostnameVerifier;
    private CacheMode cacheMode = CacheMode.DEFAULT;
    private String cacheKey;
    private boolean started;
    private boolean finished;
    /**
     * Volatile so that a cancel made on one thread is seen by the thread that runs the request.
     */
    private volatile boolean canceled;
    /**
     * Typed with a wildcard because both setRequestQueue and setBlockingQueue store here;
     * isInQueue only calls contains on it.
     */
    private BlockingQueue<?> queue;
    private int what;
    private DataListener<T> listener;

    public RestRequest(String url, RequestMethod method)
    {
        this.url = url;
        this.method = method;
        // Every request starts with these two headers; setAcceptEncoding can change the second
        // one.
        headers.set("Accept", "*/*");
        headers.set("Accept-Encoding", "gzip, deflate");
    }

    public String url()
    {
        return url;
    }

    // ---- parameters and body

    private boolean hasFile()
    {
        // A single FormItem or List value makes the whole body multipart; a request with only
        // String values stays url-encoded.
        for (Object v : params.values())
        {
            if (v instanceof FormItem || v instanceof List)
            {
                return true;
            }
        }
        return false;
    }

    private String encode(String s)
    {
        try
        {
            // UnsupportedEncodingException is an IOException, so an unknown charset leaves the
            // text unencoded instead of failing.
            return URLEncoder.encode(s, charset);
        }
        catch (IOException e)
        {
            return s;
        }
    }

    private String query()
    {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet())
        {
            // Only String values enter the query, joined in the map's order; FormItem and List
            // values are left to the multipart body. For example a="x y" and b="1" give a=x+y&b=1.
            if (e.getValue() instanceof String)
            {
                sb.append(sb.length() == 0 ? "" : "&").append(encode(e.getKey())).append('=').append(encode((String) e.getValue()));
            }
        }
        return sb.toString();
    }

    /**
     * Writes the body to out, or with a null out only counts it (file parts by their length, so
     * counting does not read them).
     */
    private long emitBody(OutputStream out) throws IOException
    {
        // A raw body wins outright; with no raw body and no file part, the body is the url-encoded
        // query. For example params a=1 and no body give the 3 bytes a=1.
        if (body != null || !hasFile())
        {
            byte[] bytes = body != null ? body : query().getBytes(charset);
            if (out != null)
            {
                out.write(bytes);
            }
            return bytes.length;
        }
        // Each value, or each element of a List value, becomes one part: a boundary line and a
        // Content-Disposition named by the key, then a file name and Content-Type for a FormItem,
        // a blank line, the content and a CRLF.
        long count = 0;
        for (Map.Entry<String, Object> e : params.entrySet())
        {
            List<?> items = e.getValue() instanceof List ? (List<?>) e.getValue() : java.util.Collections.singletonList(e.getValue());
            for (Object v : items)
            {
                StringBuilder head = new StringBuilder("--").append(BOUNDARY).append("\r\nContent-Disposition: form-data; name=\"").append(e.getKey()).append('"');
                if (v instanceof FormItem)
                {
                    FormItem item = (FormItem) v;
                    head.append("; filename=\"").append(item.getFileName()).append("\"\r\nContent-Type: ").append(item.getMimeType()).append("\r\n\r\n");
                    count += write(out, head.toString());
                    if (out != null)
                    {
                        item.writeTo(out);
                    }
                    // When only counting, the file is never opened and its declared length is
                    // added in its place, so the total matches the bytes sent only if the FormItem
                    // reports its length exactly.
                    count += item.getContentLength();
                }
                else
                {
                    // Other values are appended as objects, so a null value is written as the text
                    // null.
                    count += write(out, head.append("\r\n\r\n").append(v).toString());
                }
                count += write(out, "\r\n");
            }
        }
        // The closing boundary, ending in --, is counted as part of the total as well.
        return count + write(out, "--" + BOUNDARY + "--\r\n");
    }

    /**
     * Returns the byte count in the request charset, which can be more than the text length for
     * non-ASCII keys or file names.
     */
    private int write(OutputStream out, String text) throws IOException
    {
        byte[] bytes = text.getBytes(charset);
        if (out != null)
        {
            out.write(bytes);
        }
        return bytes.length;
    }

    @Override
    public void onPreExecute()
    {
        if (!method.allowRequestBody() && !params.isEmpty())
        {
            String q = query();
            if (!q.isEmpty() && !url.contains(q))
            {
                url += (url.contains("?") ? "&" : "?") + q;
            }
        }
    }

    @Override
    public Headers getSslConfig()
    {
        // Hands back the same header set as getHeaders.
        return headers;
    }

    @Override
    public void writeResponseTo(OutputStream outputStream) throws IOException
    {
        // Writes the request body, not a response: both this method and writeBody stream what
        // emitBody builds.
        emitBody(outputStream);
    }

    @Override
    public void writeBody(OutputStream outputStream) throws IOException
    {
        writeResponseTo(outputStream);
    }

    @Override
    public long getContentLength()
    {
        try
        {
            // Counts the body by running emitBody with no stream; an encoding failure reports 0.
            return emitBody(null);
        }
        catch (IOException e)
        {
            return 0;
        }
    }

    @Override
    public String getContentType()
    {
        // An explicit type wins; otherwise the type is multipart only when there is no raw body
        // and a file part exists, which is the same test emitBody branches on.
        if (!TextUtils.isEmpty(contentType))
        {
            return contentType;
        }
        if (body == null && hasFile())
        {
            return "multipart/form-data; boundary=" + BOUNDARY;
        }
        return "application/x-www-form-urlencoded; charset=" + charset;
    }

    @Override
    public NetRequest setContentType(String contentType)
    {
        this.contentType = contentType;
        return this;
    }

    @Override
    public NetRequest setBody(InputStream inputStream, String contentType)
    {
        try
        {
            // The stream is read fully into memory and always closed; a read failure is logged and
            // rethrown as IllegalArgumentException, and the earlier body stays in place.
            body = FileUtils.toByteArray(inputStream);
        }
        catch (IOException e)
        {
            Logger2.errorThrowable(e);
            throw new IllegalArgumentException("The body stream could not be read.", e);
        }
        finally
        {
            FileUtils.closeQuietly(inputStream);
        }
        this.contentType = contentType;
        return this;
    }

    @Override
    public NetRequest setBody(String content, String contentType)
    {
        try
        {
            body = content.getBytes(charset);
        }
        catch (IOException e)
        {
            // An unknown charset falls back to the platform's default encoding.
            body = content.getBytes();
        }
        this.contentType = contentType;
        return this;
    }

    @Override
    public NetRequest setBodyText(String content)
    {
        // The bytes and the charset named in the type are fixed at this call; a later setCharset
        // changes neither of them.
        return setBody(content, "text/plain; charset=" + charset);
    }

    @Override
    public NetRequest setJsonBody(JSONObject jsonObject)
    {
        return setBody(jsonObject.toString(), "application/json; charset=" + charset);
    }

    @Override
    public NetRequest add(String key, String value)
    {
        // Every scalar overload below turns its value into a String and comes here, so those
        // values go into the query or the form.
        params.put(key, value);
        return this;
    }

    @Override
    public NetRequest add(String key, byte value)
    {
        return add(key, Integer.toString(value));
    }

    @Override
    public NetRequest add(String key, char value)
    {
        return add(key, String.valueOf(value));
    }

    @Override
    public NetRequest add(String key, double value)
    {
        return add(key, Double.toString(value));
    }

    @Override
    public NetRequest add(String key, float value)
    {
        return add(key, Float.toString(value));
    }

    @Override
    public NetRequest add(String key, int value)
    {
        return add(key, Integer.toString(value));
    }

    @Override
    public NetRequest add(String key, long value)
    {
        return add(key, Long.toString(value));
    }

    @Override
    public NetRequest add(String key, short value)
    {
        return add(key, Integer.toString(value));
    }

    @Override
    public NetRequest add(String key, boolean value)
    {
        return add(key, Boolean.toString(value));
    }

    @Override
    public NetRequest add(String key, final File value)
    {
        // Wraps the file as a FormItem that is read only when the body is written; its length
        // comes from File.length, which is 0 for a missing file.
        return add(key, (FormItem) new FormItem()
        {
            @Override
            public long getContentLength()
            {
                return value.length();
            }

            @Override
            public void writeTo(OutputStream outputStream) throws IOException
            {
                // The whole file is read into memory before it is written; the stream is closed
                // even when the read fails.
                InputStream in = new FileInputStream(value);
                try
                {
                    outputStream.write(FileUtils.toByteArray(in));
                }
                finally
                {
                    FileUtils.closeQuietly(in);
                }
            }

            @Override
            public String getMimeType()
            {
                // Guessed from the file name's extension; names that cannot be matched are sent as
                // application/octet-stream.
                String type = java.net.URLConnection.guessContentTypeFromName(value.getName());
                return type == null ? "application/octet-stream" : type;
            }

            @Override
            public String getFileName()
            {
                return value.getName();
            }
        });
    }

    @Override
    public NetRequest add(String key, FormItem value)
    {
        params.put(key, value);
        return this;
    }

    @Override
    public NetRequest add(String key, List<FormItem> value)
    {
        // Copied, so later changes to the caller's list do not alter the request.
        params.put(key, new ArrayList<FormItem>(value));
        return this;
    }

    @Override
    public NetRequest addFileParam(String key, File value)
    {
        return add(key, value);
    }

    @Override
    public NetRequest putQueryParam(String key, String value)
    {
        return add(key, value);
    }

    @Override
    public NetRequest addParamList(String key, List<FormItem> value)
    {
        return add(key, value);
    }

    @Override
    public NetRequest addFormItem(String key, FormItem value)
    {
        return add(key, value);
    }

    @Override
    public NetRequest setParams(Map<String, String> map)
    {
        // Removes all parameters, including any file parts, before putting in the given String
        // ones.
        params.clear();
        params.putAll(map);
        return this;
    }

    @Override
    public NetRequest clearParams()
    {
        params.clear();
        return this;
    }

    @Override
    public NetRequest remove(String key)
    {
        params.remove(key);
        return this;
    }

    @Override
    public NetRequest removeAll()
    {
        return clearParams();
    }

    @Override
    public ParamMap<String, Object> getParamsMap()
    {
        return params;
    }

    @Override
    public String getParamsEncoding()
    {
        return charset;
    }

    @Override
    public NetRequest setCharset(String charset)
    {
        this.charset = charset;
        return this;
    }

    // ---- headers

    @Override
    public NetRequest addHeader(String key, String value)
    {
        headers.add(key, value);
        return this;
    }

    @Override
    public NetRequest setHeader(String key, String value)
    {
        headers.set(key, value);
        return this;
    }

    @Override
    public NetRequest setHeaders(Map<String, String> map)
    {
        // Sets one header per entry; headers not named in the map are left as they were.
        for (Map.Entry<String, String> e : map.entrySet())
        {
            headers.set(e.getKey(), e.getValue());
        }
        return this;
    }

    @Override
    public NetRequest removeHeader(String key)
    {
        headers.remove(key);
        return this;
    }

    @Override
    public Headers getHeaders()
    {
        return headers;
    }

    @Override
    public NetRequest setCookie(HttpCookie cookie)
    {
        // Each call adds another Cookie header that carries only name=value; attributes such as
        // the path are not sent.
        headers.add("Cookie", cookie.getName() + "=" + cookie.getValue());
        return this;
    }

    @Override
    public NetRequest setReferer(String referer)
    {
        return setHeader("Referer", referer);
    }

    @Override
    public NetRequest setUserAgent(String userAgent)
    {
        return setHeader("User-Agent", userAgent);
    }

    @Override
    public NetRequest setAcceptEncoding(String acceptEncoding)
    {
        return setHeader("Accept-Encoding", acceptEncoding);
    }

    /** The request URL (RequestExecutor and the engine read it here). */
    @Override
    public String getAcceptEncoding()
    {
        return url;
    }

    @Override
    public NetRequest setUrl(String url)
    {
        this.url = url;
        return this;
    }

    // ---- connection settings

    @Override
    public RequestMethod getRequestMethod()
    {
        return method;
    }

    @Override
    public NetRequest setConnectTimeout(int connectTimeout)
    {
        this.connectTimeout = connectTimeout;
        return this;
    }

    @Override
    public int getConnectTimeout()
    {
        return connectTimeout;
    }

    @Override
    public NetRequest setReadTimeout(int readTimeout)
    {
        this.readTimeout = readTimeout;
        return this;
    }

    @Override
    public int getReadTimeout()
    {
        return readTimeout;
    }

    @Override
    public NetRequest setRetryCount(int retryCount)
    {
        this.retryCount = retryCount;
        return this;
    }

    @Override
    public int getRetryCount()
    {
        return retryCount;
    }

    @Override
    public NetRequest setAllowRetry(boolean allowRetry)
    {
        // Example: with retryCount 3, true keeps 3 and false sets 0; with 0, true sets 1.
        return setRetryCount(allowRetry ? Math.max(retryCount, 1) : 0);
    }

    @Override
    public NetRequest setProxy(Proxy value)
    {
        proxy = value;
        return this;
    }

    @Override
    public Proxy getProxy()
    {
        return proxy;
    }

    @Override
    public NetRequest setSSLSocketFactory(SSLSocketFactory sslSocketFactory)
    {
        this.sslSocketFactory = sslSocketFactory;
        return this;
    }

    @Override
    public SSLSocketFactory getSSLSocketFactory()
    {
        return sslSocketFactory;
    }

    @Override
    public NetRequest setHostnameVerifier(HostnameVerifier hostnameVerifier)
    {
        this.hostnameVerifier = hostnameVerifier;
        return this;
    }

    @Override
    public HostnameVerifier getHostnameVerifier()
    {
        return hostnameVerifier;
    }

    // ---- cache

    @Override
    public NetRequest setCacheMode(RedirectHandler cacheMode)
    {
        // Casts the value to CacheMode, so a RedirectHandler that is not a CacheMode throws
        // ClassCastException.
        return setCacheMode((CacheMode) cacheMode);
    }

    @Override
    public ParserBase setCacheMode(CacheMode cacheMode)
    {
        this.cacheMode = cacheMode;
        return this;
    }

    @Override
    public CacheMode getCacheMode()
    {
        return cacheMode;
    }

    @Override
    public String getCacheKey()
    {
        // Without an explicit key the URL is the key; after onPreExecute it includes the appended
        // query, so GET requests with different parameters are cached apart.
        return TextUtils.isEmpty(cacheKey) ? url : cacheKey;
    }

    @Override
    public ParserBase setCacheKey(String key)
    {
        cacheKey = key;
        return this;
    }

    // ---- queue, order and state

    @Override
    public NetRequest setPriority(Priority priority)
    {
        this.priority = priority;
        return this;
    }

    @Override
    public Priority getPriority()
    {
        return priority;
    }

    @Override
    public NetRequest setSequence(int sequence)
    {
        this.sequence = sequence;
        return this;
    }

    @Override
    public int getSequence()
    {
        return sequence;
    }

    /** Higher priority first, then the order of adding. */
    @Override
    public int compareTo(NetRequest other)
    {
        // Larger priority ordinals sort first. Example: other at ordinal 2 and this at ordinal 1
        // gives 1, so this sorts after; equal priorities fall back to sequence, lower first.
        int p = other.getPriority().ordinal() - priority.ordinal();
        return p != 0 ? p : sequence - other.getSequence();
    }

    @Override
    public NetRequest setTag(Object object)
    {
        tag = object;
        return this;
    }

    @Override
    public Object getTag()
    {
        return tag;
    }

    /** The sign that cancelByTag matches. */
    @Override
    public NetRequest setRequestObject(Object object)
    {
        cancelSign = object;
        return this;
    }

    @Override
    public void deliver(Object object)
    {
        // Stores the same sign as setRequestObject, so whichever of the two runs last decides what
        // cancelByTag matches.
        cancelSign = object;
    }

    @Override
    public void cancelByTag(Object sign)
    {
        // Matches with equals; while no sign is set, no call here cancels the request.
        if (cancelSign != null && cancelSign.equals(sign))
        {
            cancel();
        }
    }

    @Override
    public void start()
    {
        started = true;
    }

    @Override
    public boolean isStarted()
    {
        return started;
    }

    @Override
    public void cancel()
    {
        // Only sets the flag that isCanceled and isCancelled read.
        canceled = true;
    }

    @Override
    public boolean isCanceled()
    {
        return canceled;
    }

    @Override
    public boolean isCancelled()
    {
        return canceled;
    }

    /** Marks the request finished. */
    @Override
    public void finish()
    {
        finished = true;
    }

    @Override
    public boolean isFinished()
    {
        return finished;
    }

    @Override
    public boolean isInQueue()
    {
        // False before a queue is set, and again once the queue no longer holds this request.
        return queue != null && queue.contains(this);
    }

    @Override
    public void setRequestQueue(BlockingQueue<Request2<?>> queue)
    {
        this.queue = queue;
    }

    /** The same for a download in a RequestQueue. */
    public boolean inQueue()
    {
        return isInQueue();
    }

    public void setBlockingQueue(BlockingQueue<CacheableRequest> queue)
    {
        this.queue = queue;
    }

    @Override
    public void setPriorityAndListener(int what, DataListener<T> listener)
    {
        // Both values are stored as given and are read back by getWhat and getListener.
        this.what = what;
        this.listener = listener;
    }

    @Override
    public int getWhat()
    {
        return what;
    }

    @Override
    public DataListener<T> getListener()
    {
        return listener;
    }
}
