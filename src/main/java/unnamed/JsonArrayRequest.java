/*
 * Turns a reply into a JSONArray by decoding the bytes to text with StringRequest.parseString; the
 * one-argument constructor uses GET.
 */
package unnamed;

import com.yolanda.nohttp.RequestMethod;

import org.json.JSONArray;

/**
 * A request whose reply is a JSON array.
 */
public class JsonArrayRequest extends RestRequest<JSONArray>
{
    public JsonArrayRequest(String url)
    {
        this(url, RequestMethod.GET);
    }

    public JsonArrayRequest(String url, RequestMethod method)
    {
        super(url, method);
    }

    @Override
    public JSONArray parse(ResponseHeaders headers, byte[] bytes) throws Throwable
    {
        // Text that is not a JSON array makes the constructor throw.
        return new JSONArray(StringRequest.parseString(headers, bytes));
    }
}
