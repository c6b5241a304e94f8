package unnamed;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with a public key given as Base64 text (X.509); with PKCS#1 padding a block
 * holds at most MAX_ENCRYPT_BLOCK bytes.
 */
public class RsaEncryptor
{
    public static final int MAX_ENCRYPT_BLOCK = 117;

    private final Cipher cipher;

    public RsaEncryptor(String publicKey) throws Exception
    {
        this(publicKey, false);
    }

    /** raw: no padding (the caller pads whole blocks); otherwise PKCS#1 v1.5 padding. */
    public RsaEncryptor(String publicKey, boolean raw) throws Exception
    {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        cipher = Cipher.getInstance(raw ? "RSA/ECB/NoPadding" : "RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
    }

    public Cipher getCipher()
    {
        return cipher;
    }
}
