/*
 * A request whose response is read as text: it defaults to GET, and parseResponse hands the body
 * bytes to a decoder together with the charset parameter of the Content-Type header.
 */
package unnamed;

import com.yolanda.nohttp.RequestMethod;

public class StringRequest extends BaseRequest {
    public StringRequest(String url) {
        this(url, RequestMethod.GET);
    }

    public static String parseString(Headers headers, byte[] body) {
        // A null or empty body returns "" before the headers are read.
        if (body == null || body.length == 0) {
            return "";
        }
        return ByteDecoder.decode(body, HeaderUtils.parseHeadValue(headers.getContentType(), "charset", ""));
    }

    public StringRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    @Override
    public String parseResponse(Headers headers, byte[] body) throws Throwable {
        return parseString(headers, body);
    }
}
