package unnamed;

import com.evtanix.android.service.update.EQSiteInfoBean;

/**
 * Told when a download has ended well, after its file was recorded.
 */
public interface ProgressListener
{
    void onDownloadSucceeded(EQSiteInfoBean site);
}
