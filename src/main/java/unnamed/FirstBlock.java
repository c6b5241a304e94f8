package unnamed;

import java.io.IOException;

/**
 * The first block of a reply after its 16-byte header: a type byte, then a four-byte length and
 * that many bytes of data (5 bytes at the least).
 */
public class FirstBlock
{
    public int type;
    public byte[] data;

    /** Null where the length is negative; a short stream throws. */
    public static FirstBlock parse(DataReader reader) throws IOException
    {
        int type = reader.readUnsignedByte();
        int length = reader.readInt();
        if (length < 0)
        {
            return null;
        }
        FirstBlock block = new FirstBlock();
        block.type = type;
        block.data = new byte[length];
        reader.readFully(block.data);
        return block;
    }
}
