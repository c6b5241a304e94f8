package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Images by URL: kept in memory once loaded; a missing one is fetched off the main thread when
 * asked, and the listener is told when it has come.
 */
public class ImageLoader
{
    public interface OnBitmapDownloadListener
    {
        void onBitmapDownloadComplete();
    }

    private static final ImageLoader instance = new ImageLoader();
    private final Map<String, Bitmap> cache = new ConcurrentHashMap<>();
    private final Set<String> loading = Collections.synchronizedSet(new HashSet<String>());

    public static ImageLoader getInstance()
    {
        return instance;
    }

    /** The image if loaded, else null; with download it is fetched and the listener told. */
    public Bitmap getBitmap(Context context, final String url, final OnBitmapDownloadListener listener, boolean download)
    {
        if (TextUtils.isEmpty(url))
        {
            return null;
        }
        Bitmap bitmap = cache.get(url);
        if (bitmap == null && download && loading.add(url))
        {
            ThreadPool.getExecutor().execute(new Runnable()
            {
                @Override
                public void run()
                {
                    boolean loaded = download(url);
                    loading.remove(url);
                    if (loaded && listener != null)
                    {
                        listener.onBitmapDownloadComplete();
                    }
                }
            });
        }
        return bitmap;
    }

    public boolean isCached(String url)
    {
        return TextUtils.isEmpty(url) || cache.containsKey(url);
    }

    /** Fetches the image into memory now (off the main thread); true when it came. */
    public boolean download(String url)
    {
        try
        {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            try (InputStream in = conn.getInputStream())
            {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null)
                {
                    cache.put(url, bitmap);
                    return true;
                }
            }
        }
        catch (java.io.IOException e)
        {
            Logger4.info("ImageLoader", "no image " + url + ": " + e);
        }
        return false;
    }
}
