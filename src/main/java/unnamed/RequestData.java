package unnamed;

import com.yolanda.nohttp.RequestMethod;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An app HTTP request as its builder holds it: URL, method, form parameters, timeout, tag and
 * image options. RequestHelper runs it.
 */
@SuppressWarnings("unchecked")
public class RequestData<T extends RequestData>
{
    public String url;
    public Object tag;
    public RequestMethod method = RequestMethod.GET;
    public int timeout = 10 * 1000;
    public final Map<String, String> params = new LinkedHashMap<>();
    public ImageRequestOptions.ImageOptionsBuilder imageOptions;

    public RequestData()
    {
    }

    public RequestData(RequestMethod requestMethod)
    {
        method = requestMethod;
    }

    public T addParam(String name, String value)
    {
        params.put(name, value);
        return (T) this;
    }

    public T addIfTrue(boolean addValue, String name, String value)
    {
        return addValue ? addParam(name, value) : (T) this;
    }

    public T addIfNotEmpty(String name, String value)
    {
        return addIfTrue(value != null && !value.isEmpty(), name, value);
    }

    public T addIntParam(String name, int value)
    {
        return addParam(name, Integer.toString(value));
    }

    public T addLongParam(String name, long value)
    {
        return addParam(name, Long.toString(value));
    }

    public T addBooleanParam(String name, boolean value)
    {
        return addParam(name, Boolean.toString(value));
    }

    public T addCharParam(String name, char value)
    {
        return addParam(name, String.valueOf(value));
    }

    public T addDoubleParam(String name, double value)
    {
        return addParam(name, Double.toString(value));
    }

    public T addShortParam(String name, short value)
    {
        return addParam(name, Integer.toString(value));
    }

    public T addByteParam(String name, byte value)
    {
        return addParam(name, Integer.toString(value));
    }

    public T addParams(Map<String, String> paramMap)
    {
        for (Map.Entry<String, String> e : paramMap.entrySet())
        {
            addParam(e.getKey(), e.getValue());
        }
        return (T) this;
    }

    public T setTimeout(int millis)
    {
        timeout = millis;
        return (T) this;
    }

    public T timeout(int millis)
    {
        return setTimeout(millis);
    }

    /** With true the request goes to the network only, never answered from the cache. */
    public boolean networkOnly;

    public T setNetworkOnly(boolean networkOnly)
    {
        this.networkOnly = networkOnly;
        return (T) this;
    }

    /** Runs the request on this thread and returns the text response. */
    public HttpResponse<String> execute()
    {
        return RequestHelper.getStringObservable(this);
    }

    /** Runs the request in the background; the callback is called on the main thread. */
    public void executeForString(ResponseCallback<String> callback)
    {
        RequestHelper.executeForString(this, callback);
    }
}
