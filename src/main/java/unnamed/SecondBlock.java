package unnamed;

import java.io.IOException;

/**
 * The second block of a reply, after the first: a four-byte length and that many bytes of data
 * (4 bytes at the least).
 */
public class SecondBlock
{
    public byte[] data;

    /** Null where the length is negative; a short stream throws. */
    public static SecondBlock parse(DataReader reader) throws IOException
    {
        int length = reader.readInt();
        if (length < 0)
        {
            return null;
        }
        SecondBlock block = new SecondBlock();
        block.data = new byte[length];
        reader.readFully(block.data);
        return block;
    }
}
