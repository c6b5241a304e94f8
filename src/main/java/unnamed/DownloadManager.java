package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.android.service.update.EQSiteInfoBean;

import java.io.File;
import java.io.IOException;

/**
 * The app's file download: one file fetched from its site into its folder on a worker thread.
 * Progress, the end and a failure go to its DownloadCallback on the main thread; at the end the
 * file is recorded as done in the "filelist" table (DownloadDbManager.handleDownloadFinish, which
 * moves an installer to the cache and tells the registered listener), and notifyDownloadFinished
 * tells the download's callback.
 */
public class DownloadManager
{
    public static final int ERROR_NETWORK = 1;

    /** The listener the notification registers for the end and progress of the download. */
    public interface DownloadListener extends FileDownloader.DownloadCallback
    {
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DownloadListener callback;
    private ProgressListener downloadCallback;
    private EQSiteInfoBean site;
    private volatile boolean finished;

    public void setCallback(DownloadListener callback)
    {
        this.callback = callback;
    }

    public void setFinished(boolean finished)
    {
        this.finished = finished;
    }

    public boolean isFinished()
    {
        return finished;
    }

    public void notifyDownloadFinished()
    {
        if (downloadCallback != null)
        {
            downloadCallback.onDownloadSucceeded(site);
        }
    }

    public void download(final EQSiteInfoBean site, final DownloadCallback progress, ProgressListener done)
    {
        this.site = site;
        this.downloadCallback = done;
        finished = false;
        final String name = site.getFileName();
        new Thread("download " + name)
        {
            @Override
            public void run()
            {
                try
                {
                    FileDownloader.fetch(site.getSiteURL(), new File(site.getFilePath(), name), new FileDownloader.Progress()
                    {
                        @Override
                        public void onBytes(final long current, final long total)
                        {
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    progress.onNotifyProgress(name, false, current, total);
                                    if (callback != null)
                                    {
                                        callback.onDownloadProgress(name, current, total);
                                    }
                                }
                            });
                        }
                    });
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            long length = new File(site.getFilePath(), name).length();
                            progress.onNotifyProgress(name, true, length, length);
                            progress.onNotifyfinish(site);
                            new DownloadDbManager().handleDownloadFinish(site.getFilePath(), name, callback, null);
                        }
                    });
                }
                catch (final IOException e)
                {
                    LogUtil.error("DownloadManager", "download " + name, e);
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            progress.onNotifyDownLoadError(ERROR_NETWORK, site);
                        }
                    });
                }
            }
        }.start();
    }
}
