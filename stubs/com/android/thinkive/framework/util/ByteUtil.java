// Stand-in for the hybrid SDK's ByteUtil (big-endian ints).
package com.android.thinkive.framework.util;

public class ByteUtil
{
    public static int bytesToInt(byte[] bytes)
    {
        int value = 0;
        for (byte b : bytes)
        {
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }
}
