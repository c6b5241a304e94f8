package unnamed;

import com.evtanix.android.service.update.EQSiteInfoBean;

/**
 * Told when a download has ended well (after its file was recorded), or was stopped.
 */
public interface DownloadCallback
{
    void onDownloadSucceeded(EQSiteInfoBean site);

    void onNotifyStoped(boolean isMobileCanUse);
}
