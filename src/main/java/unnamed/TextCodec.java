package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Text as the servers take it: account fields encoded for a URL parameter, search keys normalised.
 */
public class TextCodec
{
    /** The text's UTF-8 bytes in URL-safe Base64, one line, without padding. */
    public static String encode(String text)
    {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** Full-width letters, digits and signs (and the ideographic space) turned half-width. */
    public static String normalize(String text)
    {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            if (chars[i] == '\u3000')
            {
                chars[i] = ' ';
            }
            else if (chars[i] >= '\uff01' && chars[i] <= '\uff5e')
            {
                chars[i] = (char) (chars[i] - 0xfee0);
            }
        }
        return new String(chars);
    }
}
