package com.evtanix.android.service.update;

/**
 * A file to download: where from (site URL), into which folder and under which name, and the
 * name and picture its notification shows.
 */
public class EQSiteInfoBean
{
    private String siteURL;
    private String filePath;
    private String fileName;
    private String notificationName;
    private String notificationPic;

    public String getSiteURL()
    {
        return siteURL;
    }

    public void setSiteURL(String siteURL)
    {
        this.siteURL = siteURL;
    }

    public String getFilePath()
    {
        return filePath;
    }

    public void setFilePath(String filePath)
    {
        this.filePath = filePath;
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public String getNotificationName()
    {
        return notificationName;
    }

    public void setNotificationName(String notificationName)
    {
        this.notificationName = notificationName;
    }

    public String getNotificationPic()
    {
        return notificationPic;
    }

    public void setNotificationPic(String notificationPic)
    {
        this.notificationPic = notificationPic;
    }
}
