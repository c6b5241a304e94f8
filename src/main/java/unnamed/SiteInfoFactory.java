/*
 * Builds an EQSiteInfoBean from a site URL, a directory path and a file name, creating the
 * directory when it is missing. The three-argument overload passes null for the notification name
 * and picture.
 */
package unnamed;

import com.evtanix.android.service.update.EQSiteInfoBean;

import java.io.File;

/**
 * @Description 返回一个EQSiteInfoBean对象
 */
public class SiteInfoFactory {

    public static EQSiteInfoBean createSiteInfo(
            String siteURL, String filePath, String fileName) {
        return createSiteInfo(siteURL, filePath, fileName, null, null);
    }

    public static EQSiteInfoBean createSiteInfo(String siteURL, String filePath,
                                                String fileName, String notificationName, String notificationPic) {
        // Null, empty or whitespace-only inputs return null. For example, a fileName of "  " fails
        // because trim leaves length 0.
        if (siteURL == null || siteURL.trim().length() <= 0 || filePath == null || filePath.trim().length() <= 0
                || fileName == null || fileName.trim().length() <= 0) {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            // If mkdirs cannot create the directory, the method returns null instead of a bean.
            boolean isSuccess = file.mkdirs();
            if (!isSuccess) {
                return null;
            }
        }

        EQSiteInfoBean siteInfo = new EQSiteInfoBean();
        siteInfo.setFilePath(filePath);
        siteInfo.setSiteURL(siteURL);
        siteInfo.setFileName(fileName);

        // Null notification values are skipped, so this method leaves those bean fields unset.
        if (notificationName != null)
            siteInfo.setNotificationName(notificationName);

        if (notificationPic != null)
            siteInfo.setNotificationPic(notificationPic);
        return siteInfo;
    }
}
