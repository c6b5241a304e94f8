/*
 * Declares the full contract of an HTTP request object: connection settings, headers, query and
 * form parameters, body content, retry and cancellation state, with getters for most of these. The
 * setters return the request itself so calls can be chained. Because it is Comparable,
 * implementations can be ordered by compareTo, for example in a priority queue; the ordering rule
 * lives in each implementation.
 */
package unnamed;

import com.yolanda.nohttp.Priority;
import com.yolanda.nohttp.RequestMethod;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.Proxy;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

public interface NetRequest extends RequestBase2, RequestHeaders, RequestBody, Task, Comparable<NetRequest> {
    NetRequest setConnectTimeout(int connectTimeout);

    NetRequest setPriority(Priority priority);

    /**
     * The cache mode is typed as RedirectHandler, and getCacheMode returns the same type.
     */
    NetRequest setCacheMode(RedirectHandler cacheMode);

    NetRequest setBody(InputStream inputStream, String contentType);

    NetRequest setAcceptEncoding(String acceptEncoding);

    /**
     * Each add overload attaches one named parameter of one value type, from primitives to File
     * and FormItem values, and returns the request for chaining.
     */
    NetRequest add(String key, byte value);

    NetRequest add(String key, char value);

    NetRequest add(String key, double value);

    NetRequest add(String key, float value);

    NetRequest add(String key, int value);

    NetRequest add(String key, long value);

    NetRequest add(String key, File value);

    NetRequest add(String key, String value);

    NetRequest add(String key, List<FormItem> value);

    NetRequest add(String key, FormItem value);

    NetRequest add(String key, short value);

    NetRequest add(String key, boolean value);

    NetRequest setCookie(HttpCookie cookie);

    NetRequest setProxy(Proxy value);

    NetRequest setParams(Map<String, String> map);

    NetRequest setHostnameVerifier(HostnameVerifier hostnameVerifier);

    NetRequest setSSLSocketFactory(SSLSocketFactory sslSocketFactory);

    NetRequest setAllowRetry(boolean allowRetry);

    /**
     * writeBody streams the prepared body to the given output and may throw IOException, so
     * callers must handle write failures.
     */
    void writeBody(OutputStream outputStream) throws IOException;

    void deliver(Object object);

    NetRequest addHeader(String key, String value);

    NetRequest setReadTimeout(int readTimeout);

    NetRequest setRequestObject(Object object);

    NetRequest setBodyText(String content);

    NetRequest addFileParam(String key, File value);

    NetRequest putQueryParam(String key, String value);

    NetRequest addParamList(String key, List<FormItem> value);

    NetRequest addFormItem(String key, FormItem value);

    NetRequest setHeaders(Map<String, String> map);

    NetRequest setJsonBody(JSONObject jsonObject);

    NetRequest setRetryCount(int retryCount);

    NetRequest setCharset(String charset);

    NetRequest setBody(String content, String contentType);

    /**
     * cancel returns nothing; the resulting state is read back through isCancelled.
     */
    void cancel();

    int getConnectTimeout();

    NetRequest setReferer(String referer);

    NetRequest clearParams();

    NetRequest setUrl(String url);

    NetRequest setContentType(String contentType);

    String getAcceptEncoding();

    NetRequest removeHeader(String key);

    /**
     * Parameters are exposed as a ParamMap with String keys and Object values, so values of any
     * type fit in one map.
     */
    ParamMap<String, Object> getParamsMap();

    long getContentLength();

    String getContentType();

    String getParamsEncoding();

    Priority getPriority();

    RequestMethod getRequestMethod();

    int getSequence();

    Object getTag();

    boolean isCancelled();

    int getReadTimeout();

    Proxy getProxy();

    HostnameVerifier getHostnameVerifier();

    RedirectHandler getCacheMode();

    int getRetryCount();

    Headers getHeaders();

    SSLSocketFactory getSSLSocketFactory();

    NetRequest remove(String key);

    NetRequest removeAll();

    /**
     * setHeader and addHeader both take a key and a value, and removeHeader takes the key back
     * out.
     */
    NetRequest setHeader(String key, String value);

    NetRequest setSequence(int sequence);

    NetRequest setTag(Object object);

    NetRequest setUserAgent(String userAgent);
}
