/*
 * A plain bean for one row of the file list table, with a getter and setter for each column and no
 * checks.
 */
package unnamed;

/**
 * A row of the "filelist" table: a downloaded file, its folder, type ("exe" an installer),
 * option, purpose, URL, tip, state ("1" downloading, "0" done) and the app version it brings.
 */
public class DownloadFileInfo
{
    private String fileName;
    private String path;
    private String type;
    private String option;
    private String purpose;
    private String url;
    private String tip;
    /**
     * The state is kept as text, so "1" and "0" are compared as strings.
     */
    private String state;
    private String appVersion;
    /**
     * The version code is the only number in the row; it is 0 until it is set.
     */
    private int versionCode;

    public String getFileName() { return fileName; }

    public void setFileName(String fileName) { this.fileName = fileName; }

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getOption() { return option; }

    public void setOption(String option) { this.option = option; }

    public String getPurpose() { return purpose; }

    public void setPurpose(String purpose) { this.purpose = purpose; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getTip() { return tip; }

    public void setTip(String tip) { this.tip = tip; }

    public String getState() { return state; }

    public void setState(String state) { this.state = state; }

    public String getAppVersion() { return appVersion; }

    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }

    public int getVersionCode() { return versionCode; }

    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
}
