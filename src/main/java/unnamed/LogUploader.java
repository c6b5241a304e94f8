/*
 * Collects the files of the log folder and posts them on a new background thread, one HTTP request
 * per file, logging each response code or error. uploadLog picks the most recently modified file
 * and uploadLogFiles takes them all. showLogMenu only lists their names in a dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the app's log files (files/log) to the log server given by the report URL, which names
 * the user and the app version.
 */
public class LogUploader
{
    private static final LogUploader instance = new LogUploader();

    public static LogUploader getInstance()
    {
        return instance;
    }

    private static File[] logFiles(Context context)
    {
        // listFiles returns null when the folder is missing; that becomes an empty array so
        // callers can loop without a check.
        File[] files = new File(context.getFilesDir(), "log").listFiles();
        return files == null ? new File[0] : files;
    }

    /** Posts the newest log file. */
    public void uploadLog(Context context, String url, String userName)
    {
        File newest = null;
        for (File f : logFiles(context))
        {
            // The test is strictly greater, so when times are equal the file listed first is kept.
            if (newest == null || f.lastModified() > newest.lastModified())
            {
                newest = f;
            }
        }
        // With no log files an empty array is posted, so the thread starts and sends nothing.
        post(url, newest == null ? new File[0] : new File[] {newest});
    }

    /** Posts every log file. */
    public void uploadLogFiles(Context context, String url, String userName)
    {
        post(url, logFiles(context));
    }

    public void showLogMenu(Context context)
    {
        File[] files = logFiles(context);
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++)
        {
            names[i] = files[i].getName();
        }
        new AlertDialog.Builder(context).setTitle("Log").setItems(names, null).show();
    }

    private void post(final String url, final File[] files)
    {
        // Runs off the calling thread, so callers return at once and learn the outcome only
        // through the log.
        new Thread(() -> {
            for (File file : files)
            {
                try (InputStream in = new FileInputStream(file))
                {
                    // The file name is appended after '&', so url must already carry a query
                    // string.
                    HttpURLConnection c = (HttpURLConnection) new URL(url + "&file=" + file.getName()).openConnection();
                    try
                    {
                    // setDoOutput makes the connection send a body, which HttpURLConnection sends
                    // as a POST.
                    c.setDoOutput(true);
                    try (OutputStream out = c.getOutputStream())
                    {
                        byte[] buf = new byte[4096];
                        // Streams the file in 4 KB chunks instead of loading it whole.
                        for (int n; (n = in.read(buf)) > 0; )
                        {
                            out.write(buf, 0, n);
                        }
                    }
                    // getResponseCode completes the request; the code is only logged.
                    Logger4.info("LogUploader", file.getName() + " " + c.getResponseCode());
                    }
                    finally
                    {
                        c.disconnect();
                    }
                }
                catch (IOException e)
                {
                    // An error on one file is logged, and the loop goes on to the next file.
                    Logger4.error("LogUploader", file.getName() + " " + e);
                }
            }
        }).start();
    }
}
