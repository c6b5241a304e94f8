// Stand-in for the in-house security library's AesUtils (not served by any registry): AES with a
// key made from the package name; b() encrypts to hex text (usable as a file name), a() decrypts it.
package com.evtanix.securitylib.util;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtils
{
    private static AesUtils instance;
    private final SecretKeySpec key;

    private AesUtils(Context context) throws Exception
    {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(context.getPackageName().getBytes("UTF-8"));
        key = new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }

    public static synchronized AesUtils a(Context context)
    {
        if (instance == null)
        {
            try
            {
                instance = new AesUtils(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            }
            catch (Exception e)
            {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** Encrypts; null when the data is null or the cipher fails. */
    public byte[] b(byte[] data)
    {
        byte[] out = run(Cipher.ENCRYPT_MODE, data);
        if (out == null)
        {
            return null;
        }
        StringBuilder hex = new StringBuilder();
        for (byte x : out)
        {
            hex.append(String.format("%02x", x));
        }
        return hex.toString().getBytes();
    }

    /** Decrypts what b() gave; null when the data is null or not such text. */
    public byte[] a(byte[] data)
    {
        if (data == null || data.length % 2 != 0)
        {
            return null;
        }
        byte[] raw = new byte[data.length / 2];
        try
        {
            for (int i = 0; i < raw.length; i++)
            {
                raw[i] = (byte) Integer.parseInt(new String(data, i * 2, 2), 16);
            }
        }
        catch (NumberFormatException e)
        {
            return null;
        }
        return run(Cipher.DECRYPT_MODE, raw);
    }

    private byte[] run(int mode, byte[] data)
    {
        if (data == null)
        {
            return null;
        }
        try
        {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(mode, key);
            return c.doFinal(data);
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
