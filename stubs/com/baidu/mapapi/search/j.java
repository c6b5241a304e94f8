// Stand-in for the Baidu map SDK's fetched search image `j` (obfuscated in the SDK): the image bytes.
package com.baidu.mapapi.search;

public class j
{
    public final byte[] data;

    public j(byte[] data)
    {
        this.data = data;
    }
}
