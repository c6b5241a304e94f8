/*
 * Turns a reply into a JSONObject by decoding the bytes to text with StringRequest.parseString;
 * the one-argument constructor uses GET.
 */
package unnamed;

import com.yolanda.nohttp.RequestMethod;

import org.json.JSONObject;

/**
 * A request whose reply is a JSON object.
 */
public class JsonObjectRequest extends RestRequest<JSONObject>
{
    public JsonObjectRequest(String url)
    {
        this(url, RequestMethod.GET);
    }

    public JsonObjectRequest(String url, RequestMethod method)
    {
        super(url, method);
    }

    @Override
    public JSONObject parse(ResponseHeaders headers, byte[] bytes) throws Throwable
    {
        // Text that is not a JSON object makes the constructor throw.
        return new JSONObject(StringRequest.parseString(headers, bytes));
    }
}
