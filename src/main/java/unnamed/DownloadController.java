package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

/**
 * Downloads the app's installer (app_download_url) through the system download manager.
 */
public class DownloadController
{
    private static final DownloadController instance = new DownloadController();

    public static DownloadController getInstance()
    {
        return instance;
    }

    /** Queues the download; silent hides its notification. Returns the download's id. */
    public long start(boolean silent)
    {
        Context context = HexinApplication.getAppContext();
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(context.getString(R.string.app_download_url)));
        request.setNotificationVisibility(silent ? DownloadManager.Request.VISIBILITY_HIDDEN
                : DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        return ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
