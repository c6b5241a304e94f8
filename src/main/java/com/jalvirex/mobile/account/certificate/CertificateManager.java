/*
 * Generates an RSA key pair and builds a DER-encoded certificate request for it by hand. der nests
 * tagged parts. createP10 puts together the subject name, the request body, the signature
 * algorithm and the signature, and returns the whole request in Base64. The key pair stays in the
 * instance and is replaced by each call.
 */
package com.jalvirex.mobile.account.certificate;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.SignatureException;

/**
 * Makes the user's key pair and its PKCS#10 certificate request (CN = user id). Needs the
 * certificate licence from the system config; without one there is no manager.
 */
public class CertificateManager
{
    private static final byte[] OID_CN = {0x55, 0x04, 0x03};
    private static final byte[] OID_SHA1_RSA = {0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x01, 0x05};

    private KeyPair mKeyPair;

    public static CertificateManager getInstance(Context context, String license)
    {
        // An empty or null licence gives null, so callers must check the result before using it.
        return TextUtils.isEmpty(license) ? null : new CertificateManager();
    }

    public String createP10(Context context, String userId, String algorithm, int keySize)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException
    {
        // Only SHA1WithRSA is accepted, in any letter case, and the same name is passed to
        // Signature below.
        if (!"SHA1WithRSA".equalsIgnoreCase(algorithm))
        {
            throw new NoSuchAlgorithmException(algorithm);
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(keySize);
        mKeyPair = generator.generateKeyPair();
        // The subject name is a SEQUENCE holding a SET holding a SEQUENCE of the name's object
        // identifier and the user id as a UTF8String (tag 0x0c).
        byte[] name = der(0x30, der(0x31, der(0x30, der(0x06, OID_CN), der(0x0c, userId.getBytes(StandardCharsets.UTF_8)))));
        // The request body holds version INTEGER 0, the name, the public key's X.509 encoding and
        // an empty [0] attribute set.
        byte[] info = der(0x30, der(0x02, new byte[] {0}), name, mKeyPair.getPublic().getEncoded(), der(0xa0));
        Signature signature = Signature.getInstance(algorithm);
        signature.initSign(mKeyPair.getPrivate());
        signature.update(info);
        byte[] sign = signature.sign();
        // A BIT STRING starts with its count of unused bits; the leading 0 byte says there are
        // none.
        byte[] bits = new byte[sign.length + 1];
        System.arraycopy(sign, 0, bits, 1, sign.length);
        // The final request is the body, an algorithm SEQUENCE with a NULL parameter, and the
        // signature bits.
        byte[] request = der(0x30, info, der(0x30, der(0x06, OID_SHA1_RSA), der(0x05)), der(0x03, bits));
        return Base64.encodeToString(request, Base64.NO_WRAP);
    }

    private static byte[] der(int tag, byte[]... parts)
    {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] part : parts)
        {
            body.write(part, 0, part.length);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int length = body.size();
        // Lengths under 128 use the short form. Longer ones write 0x80 plus a byte count, then the
        // length big-endian: 300 gives 0x82 0x01 0x2c, and 200 gives 0x81 0xc8.
        if (length < 0x80)
        {
            out.write(length);
        }
        else
        {
            int bytes = length > 0xff ? 2 : 1;
            out.write(0x80 | bytes);
            for (int i = bytes - 1; i >= 0; i--)
            {
                out.write(length >> (8 * i));
            }
        }
        out.write(body.toByteArray(), 0, body.size());
        return out.toByteArray();
    }
}
