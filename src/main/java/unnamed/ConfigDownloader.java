/*
 * Opens the stored file for a server configuration id as a DataInputStream.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import com.evtanix.plat.android.HexinApplication;

/**
 * Opens a downloaded server configuration by its id (file config_&lt;id&gt;.dat).
 */
public class ConfigDownloader
{
    public DataInputStream openConfig(int id)
    {
        try
        {
            // The caller owns the returned stream and must close it.
            return new DataInputStream(new FileInputStream(new File(HexinApplication.getInstance().getFilesDir(),
                    "config_" + id + ".dat")));
        }
        catch (IOException e)
        {
            // A missing or unreadable file gives null rather than an exception.
            return null;
        }
    }
}
