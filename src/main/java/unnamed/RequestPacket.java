/*
 * Builds request text in two parts: first the keyed lines in the order they were added, then a
 * ctrlcount line and one ctrlid/ctrlvalue pair per put, indexed from 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A request text: keyed lines (reqctrl=...) and control values, written as
 * ctrlcount=N, ctrlid_i=field id, ctrlvalue_i=value, lines joined by CRLF.
 */
public class RequestPacket
{
    private final StringBuilder lines = new StringBuilder();
    private final List<String> ids = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    public RequestPacket line(String key, Object value)
    {
        lines.append(key).append('=').append(value).append("\r\n");
        return this;
    }

    public RequestPacket put(int id, Object value)
    {
        ids.add(String.valueOf(id));
        // A null value is stored as an empty string, so ids and values always stay the same
        // length.
        values.add(value == null ? "" : String.valueOf(value));
        return this;
    }

    public String build()
    {
        // Example: line("reqctrl", 5).put(7, "x") builds reqctrl=5, ctrlcount=1, ctrlid_0=7,
        // ctrlvalue_0=x joined by CRLF, with no trailing CRLF.
        StringBuilder text = new StringBuilder(lines);
        text.append("ctrlcount=").append(ids.size());
        for (int i = 0; i < ids.size(); i++)
        {
            text.append("\r\nctrlid_").append(i).append('=').append(ids.get(i));
            text.append("\r\nctrlvalue_").append(i).append('=').append(values.get(i));
        }
        return text.toString();
    }

    @Override
    public String toString()
    {
        return build();
    }
}
