/*
 * Holds the settings for one file download: save directory, file name, resume flag and overwrite
 * flag. Values are set through the chained Builder setters and fixed into a FileConfig by build,
 * which fills defaults for a missing path or name.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;

/**
 * 文件下载配置类
 */
public class FileConfig {
    public String path;//文件保存的路径
    public String fileName;//文件名
    public boolean resumable;//是否断点下载
    public boolean overwrite;//是否覆盖本地已存在的文件


    private FileConfig(String path, String fileName, boolean resumable, boolean overwrite) {
        this.path = path;
        this.fileName = fileName;
        this.resumable = resumable;
        this.overwrite = overwrite;
    }

    public static class Builder {
        public String path;//文件保存的路径
        public String fileName;//文件名
        public boolean resumable;//是否断点下载
        public boolean overwrite;//是否覆盖本地已存在的文件

        /**
         * 文件保存的路径
         *
         * @param path
         * @return
         */
        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        /**
         * 文件名
         *
         * @param fileName
         * @return
         */
        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        /***
         * 如果本地文件已经存在是否覆盖
         * @param overwrite
         * @return
         */
        public Builder setOverwrite(boolean overwrite) {
            this.overwrite = overwrite;
            return this;
        }

        /***
         * 是否断点下载
         * @param resume
         * @return
         */
        public Builder setResumable(boolean resume) {
            this.resumable = resume;
            return this;
        }

        public FileConfig build() {
            // A null path becomes the app's files directory; a given path just gets a slash
            // appended, so "downloads" becomes "downloads/" and a path already ending in a slash
            // gets a second one.
            if (path == null) {
                path = HexinApplication.getAppContext().getFilesDir() + "/";
            } else {
                path = path + "/";
            }
            if (fileName == null) {
                // A null name is replaced by the current time in milliseconds written as decimal
                // digits.
                fileName = "" + System.currentTimeMillis();
            }
            // The defaults are written back into the builder's own fields, so calling build again
            // on the same builder appends another slash to the path.
            return new FileConfig(path, fileName, resumable, overwrite);
        }
    }
}
