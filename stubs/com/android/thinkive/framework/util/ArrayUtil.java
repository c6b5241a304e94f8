// Stand-in for the hybrid SDK's ArrayUtil.
package com.android.thinkive.framework.util;

import java.util.Arrays;

public class ArrayUtil
{
    public static byte[] cutArray(byte[] array, int start, int end)
    {
        return Arrays.copyOfRange(array, start, end);
    }

    public static byte[] addArray(byte[] first, byte[] second)
    {
        byte[] all = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }
}
