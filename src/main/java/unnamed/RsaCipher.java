/*
 * Wraps a JCE RSA cipher with PKCS#1 v1.5 padding. init builds a public key from a modulus and an
 * exponent, and encrypt runs a single doFinal call over a slice of an array.
 */
package unnamed;

import java.security.KeyFactory;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with PKCS#1 v1.5 padding under the public key read from the asset pubkey.dat.
 */
public class RsaCipher
{
    private Cipher cipher;

    public void init(boolean forEncryption, BigNumber modulus, BigNumber exponent)
    {
        try
        {
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(forEncryption ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, exponent)));
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Call init first. Each call handles one block, so length is bounded by the key size minus the
     * padding.
     */
    public byte[] encrypt(byte[] data, int offset, int length) throws Exception
    {
        return cipher.doFinal(data, offset, length);
    }
}
