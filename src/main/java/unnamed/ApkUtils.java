/*
 * Computes the SHA-1 of a package's first signing certificate as upper-case hex, either for an APK
 * file on disk or for the installed running app. Both overloads read package info with signatures
 * and hand it to sha1, which returns "" whenever info or a signature is missing.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.evtanix.plat.android.HexinApplication;

import java.io.File;
import java.security.MessageDigest;

/**
 * Packages and their signing certificates: SHA-1 of the certificate of an APK file or of the
 * running app (hex, upper case; "" when there is none).
 */
public class ApkUtils
{
    public static String getSha1(File apk)
    {
        return sha1(HexinApplication.getInstance().getPackageManager().getPackageArchiveInfo(apk.getPath(),
                PackageManager.GET_SIGNATURES));
    }

    public static String getSha1(Context context)
    {
        try
        {
            return sha1(context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES));
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return "";
        }
    }

    public static PackageInfo getArchivePackageInfo(Context context, File apk)
    {
        // This is read with flags 0, so the returned info's signatures are not filled in.
        return context.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
    }

    private static String sha1(PackageInfo info)
    {
        if (info == null || info.signatures == null || info.signatures.length == 0)
        {
            return "";
        }
        try
        {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray()))
            {
                // Each byte becomes two digits; byte -1 gives "FF", so a 20-byte digest gives 40
                // characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        }
        catch (Exception e)
        {
            return "";
        }
    }
}
