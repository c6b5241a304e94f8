/*
 * Maps a name to a file in the app's files directory. read returns null for a missing file or a
 * read error, and write replaces the whole file and only prints errors.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import com.evtanix.plat.android.HexinApplication;

/**
 * Files in the app's files directory, read and written whole.
 */
public class LocalFileStore
{
    private static final LocalFileStore INSTANCE = new LocalFileStore();

    public static LocalFileStore getInstance()
    {
        return INSTANCE;
    }

    private File file(String name)
    {
        return new File(HexinApplication.getInstance().getFilesDir(), name);
    }

    public byte[] read(String name)
    {
        File f = file(name);
        if (!f.exists())
        {
            return null;
        }
        // Sized by the length at opening; if the file shrinks meanwhile, the loop stops at stream
        // end and the tail stays zero.
        byte[] data = new byte[(int) f.length()];
        try (FileInputStream in = new FileInputStream(f))
        {
            int off = 0;
            // A single read may return fewer bytes than asked for, so the loop runs until the
            // array is full or the stream ends.
            for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0; )
            {
                off += n;
            }
            return data;
        }
        catch (IOException e)
        {
            return null;
        }
    }

    public void write(byte[] data, String name)
    {
        // FileOutputStream truncates an existing file first.
        try (FileOutputStream out = new FileOutputStream(file(name)))
        {
            out.write(data);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public void delete(String name)
    {
        // The result of delete is ignored, so a missing file is not an error.
        file(name).delete();
    }
}
