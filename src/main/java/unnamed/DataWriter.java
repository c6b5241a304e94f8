package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the big-endian fields of the wire format; chars go out as UTF-16BE, strings one byte a char.
 */
public class DataWriter extends DataOutputStream
{
    public DataWriter(OutputStream out)
    {
        super(out);
    }

    public void writeString(String s) throws IOException
    {
        writeBytes(s);
    }
}
