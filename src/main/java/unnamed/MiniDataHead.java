/*
 * parse reads a fixed 24-byte head starting at offset into a new object and returns null when the
 * bytes cannot hold one. The ints are read through PacketHeader.readInt. Each short is built
 * big-endian from two bytes. The setters let a caller change type and the two lengths after
 * parsing.
 */
package unnamed;

/**
 * The 24-byte head of a reply: int packageId, int type, int dataLength, int textLength, then the
 * shorts headLength, status, command (unsigned) and dispatchId, all big-endian.
 */
public class MiniDataHead
{
    public static final int SIZE = 24;

    private int packageId;
    private int type;
    private int dataLength;
    private int textLength;
    private int headLength;
    private int status;
    private int command;
    private int dispatchId;

    public static MiniDataHead parse(byte[] data, int offset, int length)
    {
        // Length is the number of bytes the caller says are available. The array bound is checked
        // separately, so a large length with a short array still gives null rather than an index
        // error.
        if (data == null || length < SIZE || offset < 0 || offset + SIZE > data.length)
        {
            return null;
        }
        MiniDataHead head = new MiniDataHead();
        head.packageId = PacketHeader.readInt(data, offset);
        head.type = PacketHeader.readInt(data, offset + 4);
        head.dataLength = PacketHeader.readInt(data, offset + 8);
        head.textLength = PacketHeader.readInt(data, offset + 12);
        // The (short) cast sign-extends. For example, bytes 0xFF 0xFE give -2 for headLength,
        // status and dispatchId.
        head.headLength = (short) ((data[offset + 16] & 0xff) << 8 | data[offset + 17] & 0xff);
        head.status = (short) ((data[offset + 18] & 0xff) << 8 | data[offset + 19] & 0xff);
        // Command has no cast, so it stays unsigned. The same bytes 0xFF 0xFE give 65534.
        head.command = (data[offset + 20] & 0xff) << 8 | data[offset + 21] & 0xff;
        head.dispatchId = (short) ((data[offset + 22] & 0xff) << 8 | data[offset + 23] & 0xff);
        return head;
    }

    public int getPackageId()
    {
        return packageId;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getDataLength()
    {
        return dataLength;
    }

    public void setDataLength(int dataLength)
    {
        this.dataLength = dataLength;
    }

    public int getTextLength()
    {
        return textLength;
    }

    public void setTextLength(int textLength)
    {
        this.textLength = textLength;
    }

    public int getHeadLength()
    {
        return headLength;
    }

    public int getStatus()
    {
        return status;
    }

    public int getCommand()
    {
        return command;
    }

    public int getDispatchId()
    {
        return dispatchId;
    }

    @Override
    public String toString()
    {
        // Prints type in hex and the other fields in decimal. headLength, status and dispatchId
        // are left out.
        return "package=" + packageId + ",type=0x" + Integer.toHexString(type) + ",command=" + command + ",data="
                + dataLength + ",text=" + textLength;
    }
}
