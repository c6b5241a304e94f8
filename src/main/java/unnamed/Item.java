package unnamed;

import java.io.IOException;

/**
 * One item of an ItemList: a type byte, then a two-byte length and that many bytes of GBK text.
 */
public class Item
{
    public int type;
    public String value;

    /** A short stream throws. */
    public static Item read(DataReader reader) throws IOException
    {
        Item item = new Item();
        item.type = reader.readUnsignedByte();
        item.value = reader.readString(reader.readUnsignedShort());
        return item;
    }
}
