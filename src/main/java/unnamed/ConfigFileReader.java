/*
 * Reads and writes configuration files in the app's files directory, falling back to the packaged
 * asset of the same name when reading. Every reader goes through openFile, so a file saved with
 * openOutputStream or writeText is read instead of the asset, and deleteFile brings the asset
 * back.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Configuration files: a downloaded copy in the app's files directory comes before the asset of
 * the same name.
 */
public class ConfigFileReader
{
    public static InputStream openFile(Context context, String name)
    {
        try
        {
            File file = new File(context.getFilesDir(), name);
            // The files-directory copy is checked first, so a saved file shadows the asset.
            if (file.exists())
            {
                return new FileInputStream(file);
            }
            return context.getAssets().open(name);
        }
        catch (IOException e)
        {
            // A name found in neither place, or any I/O error, gives null.
            return null;
        }
    }

    public static InputStream openStream(Context context, String name)
    {
        return openFile(context, name);
    }

    public static byte[] readFile(Context context, String name)
    {
        InputStream in = openFile(context, name);
        if (in == null)
        {
            return null;
        }
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; )
            {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        }
        catch (IOException e)
        {
            // A read error gives null, the same as a missing file.
            return null;
        }
    }

    public static OutputStream openOutputStream(Context context, String name) throws IOException
    {
        // MODE_PRIVATE replaces any existing file of that name.
        return context.openFileOutput(name, Context.MODE_PRIVATE);
    }

    public static boolean deleteFile(Context context, String name)
    {
        // After deletion, openFile falls back to the asset of the same name.
        return context.deleteFile(name);
    }

    /** The file's text (UTF-8), or null when there is none. */
    public static String readText(String name, Context context)
    {
        byte[] bytes = readFile(context, name);
        // A missing file gives null, not an empty string.
        return bytes == null ? null : new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Saves the text (UTF-8) as the file in the app's files directory. */
    public static boolean writeText(Context context, String name, String text)
    {
        // The stream is closed by try-with-resources, on failure as well.
        try (OutputStream out = openOutputStream(context, name))
        {
            out.write(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return true;
        }
        catch (IOException e)
        {
            // A write failure gives false, and the file may then hold only part of the text.
            return false;
        }
    }
}
