package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts cache text with AES under a key made from the given name; output is one line of Base64.
 */
public class Cipher2
{
    private final SecretKeySpec key;

    public Cipher2(String name)
    {
        key = new SecretKeySpec(md5(name), "AES");
    }

    /** The hex MD5 of a cache key, used as its file name. */
    public static String encodeKey(String key)
    {
        StringBuilder hex = new StringBuilder();
        for (byte b : md5(key))
        {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public String encrypt(String value) throws Exception
    {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(c.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public String decrypt(String value) throws Exception
    {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, key);
        return new String(c.doFinal(Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static byte[] md5(String text)
    {
        try
        {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }
}
