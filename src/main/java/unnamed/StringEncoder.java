package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Derives a stable hex string (SHA-256) from a text and a kind, so each kind of id generated from
 * one unique id (1 IMEI, 2 IMSI, 3 MAC) differs from the others and stays the same.
 */
public class StringEncoder
{
    public static String encode(String text, int kind)
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((kind + ":" + text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest)
            {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
