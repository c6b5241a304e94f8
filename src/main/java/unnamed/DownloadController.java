/*
 * Starts the download of the app's installer. Its URL gives the file name, and the file is
 * recorded as the only row of the file list before fetching starts. A fresh DownloadManager is
 * made for each start and kept for getDownloadManager. Without silent, a DownloadNotifier is shown
 * and serves as both the progress callback and the finish listener. Its main-thread handler
 * installs the installer on the finished message and shows a failure toast on the other.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.util.Vector;

/**
 * Downloads the app's installer (app_download_url): recorded in the "filelist" table, fetched by
 * the app's DownloadManager with its progress in a notification (DownloadNotifier); a finished
 * installer is offered for installing, which its signature check guards. A silent download only
 * fetches and records the file.
 */
public class DownloadController
{
    /**
     * Made eagerly, so every caller shares one controller and its latest manager.
     */
    private static final DownloadController instance = new DownloadController();

    private DownloadManager downloadManager;

    public static DownloadController getInstance()
    {
        return instance;
    }

    public DownloadManager getDownloadManager()
    {
        return downloadManager;
    }

    /** Starts the download; silent shows no notification. */
    public void start(boolean silent)
    {
        Context context = HexinApplication.getAppContext();
        String url = context.getString(R.string.app_download_url);
        // The name is what follows the last '/': a URL ending in /pkg/app.apk gives app.apk; a URL
        // with no '/' is used whole.
        String name = url.substring(url.lastIndexOf('/') + 1);
        EQSiteInfoBean site = SiteInfoFactory.createSiteInfo(url, context.getFilesDir() + "/download", name);
        DownloadFileInfo info = new DownloadFileInfo();
        info.setFileName(name);
        info.setType("exe");
        info.setUrl(url);
        info.setPurpose("update");
        Vector<DownloadFileInfo> files = new Vector<DownloadFileInfo>();
        files.add(info);
        DownloadDbManager db = new DownloadDbManager();
        // Clearing first means this installer is the only row the table holds afterwards.
        db.clearFileList();
        db.replaceFileList(files, site.getFilePath());

        final Context appContext = context;
        Handler handler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                if (msg.what == DownloadNotifier.MSG_FINISHED)
                {
                    new DownloadDbManager().installExeFile();
                } else if (msg.what == DownloadNotifier.INVALID_ID)
                {
                    Toast.makeText(appContext, R.string.update_download_failed, Toast.LENGTH_SHORT).show();
                }
            }
        };
        DownloadNotifier notifier = new DownloadNotifier(handler, context, site);
        // Each start replaces the manager, so getDownloadManager returns the one from the latest
        // call.
        downloadManager = new DownloadManager();
        if (silent)
        {
            // no notification: the file is only fetched and recorded
            downloadManager.download(site, new DownloadCallback()
            {
                @Override
                public void onNotifyProgress(String id, boolean check, long current, long total)
                {
                }

                @Override
                public void onNotifyfinish(EQSiteInfoBean site)
                {
                }

                @Override
                public void onNotifyStoped(boolean isMobileCanUse)
                {
                }

                @Override
                public void onNotifyDownLoadError(int error, EQSiteInfoBean site)
                {
                }
            }, null);
            return;
        }
        // The notification is shown before the download starts, so the first progress report has a
        // notification to update.
        notifier.showNotification();
        downloadManager.download(site, notifier, notifier);
    }
}
