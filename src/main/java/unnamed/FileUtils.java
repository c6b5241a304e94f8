/*
 * Creates, deletes and empties cache files and directories, and wraps, reads and closes streams.
 * deleteFile and clearDirectory call each other to remove a directory tree from the bottom up, and
 * createFile uses deleteFile to clear a directory standing where a file should go.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the HTTP cache.
 */
public final class FileUtils
{
    public static boolean makeDirectory(String path)
    {
        File dir = new File(path);
        // True when the path is already a directory or mkdirs made it; false when a plain file
        // holds the path.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createFile(File file) throws IOException
    {
        if (file.exists())
        {
            // An existing plain file counts as created; a directory there is removed with its
            // contents first, then the file is made.
            return file.isFile() || (deleteFile(file) && file.createNewFile());
        }
        return file.createNewFile();
    }

    /** Deletes a file, or a directory with everything in it. */
    public static boolean deleteFile(File file)
    {
        if (file.isDirectory())
        {
            // Empty the directory first, since File.delete fails on a directory that still has
            // entries.
            clearDirectory(file.getPath());
        }
        return !file.exists() || file.delete();
    }

    /** Deletes everything inside the directory. */
    public static boolean clearDirectory(String path)
    {
        // listFiles gives null when the path is not a readable directory, so such a path reports
        // success.
        File[] files = new File(path).listFiles();
        boolean ok = true;
        if (files != null)
        {
            for (File f : files)
            {
                // Keeps going after a failed delete and reports false at the end if any entry was
                // left.
                ok &= deleteFile(f);
            }
        }
        return ok;
    }

    public static void closeQuietly(Closeable closeable)
    {
        if (closeable != null)
        {
            try
            {
                closeable.close();
            }
            catch (IOException ignored)
            {
            }
        }
    }

    public static void close(Closeable closeable)
    {
        closeQuietly(closeable);
    }

    public static BufferedOutputStream buffered(OutputStream outputStream)
    {
        return new BufferedOutputStream(outputStream);
    }

    public static byte[] toByteArray(InputStream inputStream) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until end of stream; the stream stays open for the caller to close.
        for (int n; (n = inputStream.read(buf)) != -1; )
        {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static InputStream wrapStream(InputStream inputStream)
    {
        return new BufferedInputStream(inputStream);
    }
}
