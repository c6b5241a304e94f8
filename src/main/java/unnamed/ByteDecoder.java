package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Turns a response body into text in the charset the server named (UTF-8 when none).
 */
public class ByteDecoder
{
    public static String decode(byte[] body, String charset)
    {
        try
        {
            return new String(body, charset == null || charset.isEmpty() ? "UTF-8" : charset);
        }
        catch (UnsupportedEncodingException e)
        {
            return new String(body);
        }
    }
}
