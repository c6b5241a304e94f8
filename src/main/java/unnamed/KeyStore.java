/*
 * Keeps one process-wide session key and turns a reply body into a UiMessage. parseFrame copies
 * the body out of the buffer and runs it through SessionCipher when the head asks for it and a key
 * is stored. It then reads the common header and hands the reader to the private reader for that
 * kind, stamping the header ids on the result. storeKey, setKey and clear change the key that
 * later parseFrame calls pick up.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * Holds the session key and turns the body of a reply into its message. The body is one struct:
 * byte kind (1 frame, 2 table, 4 notice, 5 result), int frameId, int pageId, int instanceId, then
 * the fields of that kind. Strings are an unsigned short length (0xffff for null) and GBK bytes.
 */
public class KeyStore
{
    public static final int STRUCT_FRAME = 1;
    public static final int STRUCT_TABLE = 2;
    public static final int STRUCT_NOTICE = 4;
    public static final int STRUCT_RESULT = 5;

    /**
     * Null until storeKey runs, and null again after clear; while it is null, bodies are read as
     * they arrive.
     */
    private static byte[] sessionKey;

    public static synchronized void storeKey(byte[] key)
    {
        sessionKey = key;
    }

    public static void setKey(byte[] key)
    {
        storeKey(key);
    }

    public static synchronized void clear()
    {
        sessionKey = null;
    }

    /**
     * Precondition: data holds at least bodyLength bytes from offset, or arraycopy throws, which
     * is not caught here. Returns null for an unknown kind or for a body that ends early.
     */
    public static ReceiveMessageData parseFrame(byte[] data, int offset, int length, MiniDataHead head,
                                                DataListener2 listener)
    {
        // Takes the smaller of the bytes given and the sizes the head declares: with length 100,
        // data length 40 and text length 20, 60 bytes are read.
        int bodyLength = Math.min(length, head.getDataLength() + head.getTextLength());
        if (bodyLength <= 0)
        {
            // A body of zero or fewer bytes still yields a message: an empty frame whose frameId
            // is the head's command and whose instanceId is -1.
            FramePacket empty = new FramePacket(FramePacket.TYPE_ONE, null);
            empty.frameId = head.getCommand();
            empty.instanceId = -1;
            return empty;
        }
        byte[] body = new byte[bodyLength];
        System.arraycopy(data, offset, body, 0, bodyLength);
        int start = 0;
        // Read once into a local so the null check and the cipher see the same array even if clear
        // runs in between.
        byte[] key = sessionKey;
        if ((head.getType() & 0x10000000) != 0 && key != null)
        {
            // Works in place on the copy, so the caller's buffer is left as it was.
            new SessionCipher(key).encrypt(body, 0, body.length, false);
            // After the cipher step, reading starts six bytes in; without a key, or without bit
            // 0x10000000 in the head's type, it starts at 0.
            start = 6;
        }
        DataReader reader = new DataReader(new ByteArrayInputStream(body, start, body.length - start));
        try
        {
            int kind = reader.readUnsignedByte();
            int frameId = reader.readInt();
            int pageId = reader.readInt();
            int instanceId = reader.readInt();
            UiMessage message;
            switch (kind)
            {
                case STRUCT_FRAME:
                    message = readFrame(reader);
                    break;
                case STRUCT_TABLE:
                    message = readTable(reader);
                    break;
                case STRUCT_NOTICE:
                    message = readNotice(reader);
                    break;
                case STRUCT_RESULT:
                    message = readResult(reader);
                    break;
                default:
                    // An unknown kind, such as 3, gives null rather than an exception.
                    return null;
            }
            message.frameId = frameId;
            message.pageId = pageId;
            message.instanceId = instanceId;
            return message;
        }
        catch (IOException e)
        {
            // An IOException, for example from a body shorter than its fields claim, is printed
            // and yields null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 0xffff (65535) marks null, so a real string is at most 65534 bytes long.
     */
    private static String readText(DataReader reader) throws IOException
    {
        int length = reader.readUnsignedShort();
        return length == 0xffff ? null : reader.readString(length);
    }

    /**
     * A negative length leaves the payload null, and a length of 0 gives an empty array.
     */
    private static FramePacket readFrame(DataReader reader) throws IOException
    {
        int type = reader.readInt();
        int length = reader.readInt();
        byte[] payload = null;
        if (length >= 0)
        {
            payload = new byte[length];
            reader.readFully(payload);
        }
        return new FramePacket(type, payload);
    }

    /**
     * Layout: caption, row count and column count, then each column's id and title, then the cells
     * column by column (each a text and an int color), then the extra values. With 2 rows and 3
     * columns, 3 id/title pairs come first, then 6 text/color pairs in column order.
     */
    private static StuffTableStruct readTable(DataReader reader) throws IOException
    {
        StuffTableStruct table = new StuffTableStruct();
        table.caption = readText(reader);
        table.row = reader.readUnsignedShort();
        int columns = reader.readUnsignedShort();
        table.tableHeadId = new int[columns];
        table.tableHead = new String[columns];
        for (int c = 0; c < columns; c++)
        {
            table.tableHeadId[c] = reader.readInt();
            table.tableHead[c] = readText(reader);
        }
        for (int c = 0; c < columns; c++)
        {
            String[] values = new String[table.row];
            int[] colors = new int[table.row];
            for (int r = 0; r < table.row; r++)
            {
                values[r] = readText(reader);
                colors[r] = reader.readInt();
            }
            // Cells and colors are keyed by the column's id, not by its position.
            table.data.put(table.tableHeadId[c], values);
            table.dataColor.put(table.tableHeadId[c], colors);
        }
        int extras = reader.readUnsignedShort();
        for (int i = 0; i < extras; i++)
        {
            int id = reader.readInt();
            int kind = reader.readUnsignedByte();
            // Extra kind 1 is an int, kind 2 a long, and any other kind a text.
            table.extData.put(id, kind == 1 ? (Object) reader.readInt()
                    : kind == 2 ? (Object) reader.readLong() : readText(reader));
        }
        return table;
    }

    /**
     * The fields are read in this fixed order; swapping any two lines misreads everything after
     * them.
     */
    private static NoticeMessage readNotice(DataReader reader) throws IOException
    {
        NoticeMessage notice = new NoticeMessage();
        notice.id = reader.readInt();
        notice.type = reader.readInt();
        notice.caption = readText(reader);
        notice.content = readText(reader);
        notice.okText = readText(reader);
        notice.cancelText = readText(reader);
        return notice;
    }

    private static ResultMessage readResult(DataReader reader) throws IOException
    {
        ResultMessage result = new ResultMessage();
        // A count of pairs follows, each an int id and a text.
        int count = reader.readUnsignedShort();
        for (int i = 0; i < count; i++)
        {
            int id = reader.readInt();
            result.values.put(id, readText(reader));
        }
        return result;
    }
}
