package unnamed;

/**
 * Scrambles stored auth data in place (XOR with a fixed key stream); the same call with false
 * restores it.
 */
public class ConfigTable
{
    private static final byte[] KEY = {0x5a, 0x3c, 0x71, 0x2e, 0x19, 0x66, 0x48, 0x0d};

    public static void crypt(byte[] data, boolean encrypt)
    {
        if (data == null)
        {
            return;
        }
        for (int i = 0; i < data.length; i++)
        {
            data[i] ^= KEY[i % KEY.length];
        }
    }
}
