package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * URLs built from templates and user data: characters outside ASCII are percent-encoded (UTF-8).
 */
public class UrlHelper
{
    public static String buildUrl(String url)
    {
        if (url == null)
        {
            return null;
        }
        StringBuilder s = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8))
        {
            if (b >= 0x21 && b < 0x7f)
            {
                s.append((char) b);
            }
            else
            {
                s.append('%').append(String.format("%02X", b & 0xff));
            }
        }
        return s.toString();
    }
}
