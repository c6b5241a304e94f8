package unnamed;

import com.evtanix.android.service.update.EQSiteInfoBean;

/**
 * A download's progress on the main thread: bytes so far (check: the last report), the end, or
 * the failure (DownloadManager.ERROR_*).
 */
public interface ProgressListener
{
    void onNotifyProgress(String id, boolean check, long current, long total);

    void onNotifyfinish(EQSiteInfoBean site);

    void onNotifyDownLoadError(int error, EQSiteInfoBean site);
}
