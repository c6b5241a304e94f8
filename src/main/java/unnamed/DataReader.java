package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the big-endian fields of the wire format; strings are GBK bytes.
 */
public class DataReader extends DataInputStream
{
    public DataReader(InputStream in)
    {
        super(in);
    }

    public String readString(int length) throws IOException
    {
        byte[] bytes = new byte[length];
        readFully(bytes);
        return new String(bytes, "GBK");
    }
}
