/*
 * Splits a binary response into a 16-byte header and two blocks, read in order from one
 * DataReader. parse returns null for a range outside the array, a length below MIN_SIZE, a block
 * parser that returns null, or an IOException. The reader is closed on every path that opens it.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class ResponsePacket {
    /**
     * Smallest length parse accepts; shorter input returns null before anything is read.
     */
    public static final int MIN_SIZE = 25;

    //包头
    public byte[] header;
    //返回包首块
    public FirstBlock firstBlock;
    //返回包二块
    public SecondBlock secondBlock;


    public SecondBlock getSecondBlock()
    {
        return secondBlock;
    }

    public byte[] getHeader()
    {
        return header;
    }

    public FirstBlock getFirstBlock()
    {
        return firstBlock;
    }


    public static ResponsePacket parse(byte[] data, int offset, int length){

        int restLen = data.length - offset;

        // OR-ing offset and length gives a negative value if either is negative, so one test
        // rejects both; offset 4 in a 10-byte array allows a length of at most 6.
        if((offset | length) < 0 || length > restLen) return null;

        if(length < MIN_SIZE) return null;

        DataReader reader = new DataReader(new ByteArrayInputStream(data, offset, length));

        try{
            // The header comes first, and FirstBlock must be parsed before SecondBlock because
            // both advance the same reader.
            byte[] headerdata = new byte[16];
            reader.read(headerdata);

            FirstBlock firstBlock = FirstBlock.parse(reader);

            if(firstBlock == null)return null;

            SecondBlock secondBlock = SecondBlock.parse(reader);

            if(secondBlock == null)return null;

            ResponsePacket res = new ResponsePacket();

            res.header = headerdata;

            res.firstBlock = firstBlock;

            res.secondBlock = secondBlock;

            return res;
        }catch(IOException e){
            e.printStackTrace();
        }finally {
            try {
                reader.close();
            } catch (IOException e) {
            }
        }
        return null;
    }



}
