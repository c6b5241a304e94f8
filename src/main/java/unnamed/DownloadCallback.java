package unnamed;

import com.evtanix.android.service.update.EQSiteInfoBean;

/**
 * A download's course on the main thread: bytes so far (check: the last report), the end, a stop,
 * or the failure (DownloadManager.ERROR_*).
 */
public interface DownloadCallback
{
    void onNotifyProgress(String id, boolean check, long current, long total);

    void onNotifyfinish(EQSiteInfoBean site);

    void onNotifyStoped(boolean isMobileCanUse);

    void onNotifyDownLoadError(int error, EQSiteInfoBean site);
}
