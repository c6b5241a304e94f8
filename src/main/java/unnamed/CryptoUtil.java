package unnamed;

import android.util.Base64;

import com.evtanix.plat.android.HexinApplication;

/**
 * RSA encryption under a public key kept as an asset in the form of pubkey.dat (the 512-bit
 * modulus at offset 194, exponent 65537), the result as Base64 text.
 */
public class CryptoUtil
{
    /** The data encrypted under the asset's key; null when the asset is missing or short, or encryption fails. */
    public static String rsaEncrypt(byte[] data, String assetName)
    {
        byte[] keyFile = ConfigFileReader.readFile(HexinApplication.getInstance(), assetName);
        if (data == null || keyFile == null || keyFile.length < 258)
        {
            return null;
        }
        byte[] modulus = new byte[64];
        System.arraycopy(keyFile, 194, modulus, 0, 64);
        try
        {
            RsaCipher cipher = new RsaCipher();
            cipher.init(true, new BigNumber(1, modulus), new BigNumber(new byte[]{1, 0, 1}));
            return Base64.encodeToString(cipher.encrypt(data, 0, data.length), Base64.NO_WRAP);
        }
        catch (Exception e)
        {
            Logger4.logException(e);
            return null;
        }
    }
}
