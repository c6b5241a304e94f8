/*
 * Reads and writes the 24-byte request header as six big-endian ints in a fixed order: package id,
 * type, body length, frame id, sequence and extra length. parse decodes them from a byte range and
 * records where the bytes after the header start. writeTo emits the same six values in the same
 * order through a DataWriter. Many accessors are second names for the same field, such as
 * getInstanceId for sequence and getTextLength for extraLength.
 */
package unnamed;

import java.io.IOException;

/**
 * The 24-byte head of a request: six big-endian ints. The text (extraLength bytes) and then the
 * body (bodyLength bytes) follow it.
 */
public class PacketHeader
{
    public static final int SIZE = 24;

    private int packageId;
    private int type;
    private int bodyLength;
    private int frameId;
    private int sequence;
    private int extraLength;
    /**
     * Index just past the header: SIZE for a header built with new, and off + 24 after parse. The
     * text begins here and the body follows after extraLength more bytes.
     */
    private int offset = SIZE;

    public static PacketHeader parse(byte[] buffer, int off, int len)
    {
        // Returns null for a null buffer, for fewer than 24 bytes, or for a range running past the
        // buffer's end, and reads nothing in those cases.
        if (buffer == null || len < SIZE || off + len > buffer.length)
        {
            return null;
        }
        PacketHeader head = new PacketHeader();
        head.packageId = readInt(buffer, off);
        head.type = readInt(buffer, off + 4);
        head.bodyLength = readInt(buffer, off + 8);
        head.frameId = readInt(buffer, off + 12);
        head.sequence = readInt(buffer, off + 16);
        head.extraLength = readInt(buffer, off + 20);
        head.offset = off + SIZE;
        return head;
    }

    static int readInt(byte[] b, int i)
    {
        // Each byte is masked with 0xff before shifting so a negative byte does not sign-extend.
        // For example, bytes 00 00 01 02 give 258, and FF FF FF FF gives -1.
        return (b[i] & 0xff) << 24 | (b[i + 1] & 0xff) << 16 | (b[i + 2] & 0xff) << 8 | b[i + 3] & 0xff;
    }

    public void writeTo(DataWriter writer)
    {
        try
        {
            writer.writeInt(packageId);
            writer.writeInt(type);
            writer.writeInt(bodyLength);
            writer.writeInt(frameId);
            writer.writeInt(sequence);
            writer.writeInt(extraLength);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sets the package id first so the written header carries id, and the id stays set on this
     * object afterwards.
     */
    public void writeWithId(DataWriter writer, int id)
    {
        packageId = id;
        writeTo(writer);
    }

    public int getPackageId()
    {
        return packageId;
    }

    public void setPackageId(int packageId)
    {
        this.packageId = packageId;
    }

    public int getId()
    {
        return packageId;
    }

    public void setId(int id)
    {
        packageId = id;
    }

    public void setPacketType(int id)
    {
        packageId = id;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getFlags()
    {
        return type;
    }

    public void setFlags(int flags)
    {
        type = flags;
    }

    public int getBodyLength()
    {
        return bodyLength;
    }

    public void setBodyLength(int bodyLength)
    {
        this.bodyLength = bodyLength;
    }

    public int getDataLength()
    {
        return bodyLength;
    }

    public void setDataLength(int length)
    {
        bodyLength = length;
    }

    public int getFrameId()
    {
        return frameId;
    }

    public void setFrameId(int frameId)
    {
        this.frameId = frameId;
    }

    public void setPageId(int pageId)
    {
        frameId = pageId;
    }

    public int getSequence()
    {
        return sequence;
    }

    public void setSequence(int sequence)
    {
        this.sequence = sequence;
    }

    public int getInstanceId()
    {
        return sequence;
    }

    public void setInstanceId(int instanceId)
    {
        sequence = instanceId;
    }

    public int getExtraLength()
    {
        return extraLength;
    }

    public void setExtraLength(int extraLength)
    {
        this.extraLength = extraLength;
    }

    public int getTextLength()
    {
        return extraLength;
    }

    public void setTextLength(int length)
    {
        extraLength = length;
    }

    public void setReserved(int reserved)
    {
        extraLength = reserved;
    }

    public int getOffset()
    {
        return offset;
    }
}
