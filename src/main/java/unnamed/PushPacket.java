/*
 * Models one push message as a type byte followed by an optional length and payload. writeTo and
 * size count the length as one byte, while readFrom reads it as two bytes or one depending on the
 * push_type setting; parseFrom wraps a slice of an array and delegates to readFrom.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class PushPacket {
    public int type;
    public byte[] payload;

    public PushPacket(int type, byte[] payload) {
        this.type = type;
        this.payload = payload;
    }

    public int getType(){
        return type;
    }

    /**
     * No payload gives 1; a 5-byte payload gives 1 + 1 + 5 = 7.
     */
    public int size() {
        int size = 1;
        if (payload != null) {
            size += 1 + payload.length;
        }
        return size;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void writeTo(DataWriter dateDataWriter) throws IOException {
        dateDataWriter.writeByte(type);
        if (payload != null) {
            dateDataWriter.writeByte(payload.length);
            dateDataWriter.write(payload);
        }
    }

    public static PushPacket parseFrom(byte[] buffers, int offset, int length) {
        int buffersLength = buffers.length - offset;
        // OR-ing offset and length is negative when either one is; the slice must also fit, so a
        // 10-byte array with offset 4 allows a length up to 6.
        if (((offset | length) < 0) || (length > buffersLength)) {
            return null;
        } else {
            DataReader dr = new DataReader(new ByteArrayInputStream(buffers, offset, length));
            try {
                return readFrom(dr);
            } finally {
                try {
                    dr.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static PushPacket readFrom(DataReader dr) {
        byte type = 0;
        int length = 0;
        byte[] payload = null;
        try {

            type = dr.readByte();
            int defaultPushType = 10000;
            FunctionConfig cf = MiddlewareProxy.getFunctionManager();
            // A present config replaces the 10000 default with its push_type value, 0 if unset, so
            // only a configured 10000 or a missing config selects the two-byte length.
            if (cf != null) {
                defaultPushType = cf.getInt("push_type", 0);
            }
            if (defaultPushType == 10000) {
                length = dr.readUnsignedShort();
            } else {
                length = dr.readUnsignedByte();
            }
            if (length > 0) {
                payload = new byte[length];
                dr.read(payload);
            }

        } catch (IOException e) {
            return null;
        }
        return new PushPacket(type, payload);
    }
}
