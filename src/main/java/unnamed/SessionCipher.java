package unnamed;

/**
 * The stream cipher of the session: RC4 keyed with the 16-byte session key, started afresh for
 * each packet. Encrypting and decrypting are the same step.
 */
public class SessionCipher
{
    private byte[] key;

    public SessionCipher(byte[] key)
    {
        this.key = key.clone();
    }

    public void encrypt(byte[] data, int offset, int length, boolean encrypt)
    {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++)
        {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++)
        {
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        for (int n = 0, i = 0, j = 0; n < length; n++)
        {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            data[offset + n] ^= s[(s[i] + s[j]) & 0xff];
        }
    }

    public void setKey(byte[] key)
    {
        this.key = key.clone();
    }
}
