package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one URL into a file (HTTP GET), reporting the bytes read as they come.
 */
public class FileDownloader
{
    /** A download's end and progress as the download manager hands them on. */
    public interface DownloadCallback
    {
        void onDownloadfinish(String path, String filename);

        void onDownloadProgress(String fileName, long progress, long maxProgress);
    }

    /** Bytes read so far of the total (-1 when the server does not say). */
    public interface Progress
    {
        void onBytes(long current, long total);
    }

    public static void fetch(String url, File target, Progress progress) throws IOException
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try
        {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target))
            {
                byte[] buffer = new byte[8192];
                long current = 0;
                int read;
                while ((read = in.read(buffer)) > 0)
                {
                    out.write(buffer, 0, read);
                    current += read;
                    progress.onBytes(current, total);
                }
            }
        }
        finally
        {
            connection.disconnect();
        }
    }
}
