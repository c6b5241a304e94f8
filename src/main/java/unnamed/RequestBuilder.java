/*
 * Collects control id/value pairs in call order and renders them as CRLF-separated text: a count
 * line, then an id line and a value line for each pair, both carrying the pair's index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a page request text from control ids and values:
 * "ctrlcount=N\r\nctrlid_0=id\r\nctrlvalue_0=value…".
 */
public class RequestBuilder
{
    private final List<String> ids = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    public RequestBuilder append(int id, String value)
    {
        ids.add(String.valueOf(id));
        values.add(value);
        return this;
    }

    public RequestBuilder add(int id, String value)
    {
        return append(id, value);
    }

    public String build()
    {
        // With append(5, "a").append(7, "b") this gives
        // "ctrlcount=2\r\nctrlid_0=5\r\nctrlvalue_0=a\r\nctrlid_1=7\r\nctrlvalue_1=b"; duplicate
        // ids are kept, nothing is escaped, and a null value is written as "null".
        StringBuilder text = new StringBuilder("ctrlcount=").append(ids.size());
        for (int i = 0; i < ids.size(); i++)
        {
            text.append("\r\nctrlid_").append(i).append('=').append(ids.get(i));
            text.append("\r\nctrlvalue_").append(i).append('=').append(values.get(i));
        }
        return text.toString();
    }
}
