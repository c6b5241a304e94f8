/*
 * Saves, reads and deletes configuration text in files under the app's cache directory. Callers
 * pass a suffix such as POINT_CONFIG_FILE or TEMP_POINT_CONFIG_FILE. That suffix is appended
 * directly to the directory path, so it needs its leading slash. writePointConfig goes through
 * write, which creates a missing file and its parent folders via ensureFile and overwrites any
 * earlier content. readConfig goes through readFileText. Failures are logged and reported through
 * return values rather than thrown.
 */
package unnamed;

import android.content.Context;

import com.wbtech.ums.CobubLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class PointConfigWriter {
    public static final String LOG_TAG = "PointConfigWriter";
    public static final String POINT_CONFIG_FILE = "/point_config.txt";
    public static final String TEMP_POINT_CONFIG_FILE = "/temporary_point_config.txt";

    public static void writePointConfig(String configContent, Context context, String configFile) {
        try {
            // write returns false for null or empty content, which is the case this message logs;
            // thrown errors go to the catch below.
            if (!write(context.getCacheDir() + configFile, configContent)) {
                CobubLog.e(LOG_TAG, "write content is null");
            }
        } catch (Exception e) {
            CobubLog.e(LOG_TAG, e);
        }
    }

    public static String readFileText(File configFile) {
        String configContent = "";
        FileReader fileReader = null;
        BufferedReader bufferReader = null;
        // On a read error the text gathered so far is returned; if the file could not be opened,
        // that is an empty string.
        try {
            fileReader = new FileReader(configFile);
            bufferReader = new BufferedReader(fileReader);
            while (true) {
                String temp = bufferReader.readLine();
                if (temp == null) {
                    break;
                }
                // Each line is trimmed and followed by CRLF, so lines " a " and "b" yield
                // "a\r\nb\r\n", and an empty file yields "".
                configContent = String.valueOf(configContent) + temp.trim() + "\r\n";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fileReader.close();
                bufferReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return configContent;
    }

    public static String readConfig(Context context, String configFile) {
        try {
            // readFileText catches its own errors, so null comes back only when building the path
            // throws.
            return readFileText(new File(context.getCacheDir() + configFile));
        } catch (Exception e) {
            CobubLog.e(LOG_TAG, e);
            return null;
        }
    }

    public static boolean write(String configFile, String configContent) {
        File file = new File(configFile);
        // Empty content is refused before the file is touched, so an existing file keeps its old
        // text.
        if (configContent == null || configContent.equals("")) {
            return false;
        }
        if (!file.exists()) {
            file = ensureFile(file);
        }
        FileOutputStream fos = null;
        try {
            // Passing false truncates an existing file. If ensureFile returned null, this
            // constructor throws and the catch returns false.
            fos = new FileOutputStream(file, false);
            fos.write(configContent.getBytes());
            return true;
        } catch (Exception e) {
            CobubLog.e(LOG_TAG, e);
            return false;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                CobubLog.e(LOG_TAG, e);
            }
        }
    }

    /**
     * Creates any missing parent directories and then the empty file; returns null if creation
     * throws IOException.
     */
    public static File ensureFile(File configFile) {
        try {
            if (configFile.exists()) {
                return configFile;
            }
            File fileDir = configFile.getParentFile();
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            if (!configFile.exists()) {
                configFile.createNewFile();
            }
            return configFile;
        } catch (IOException e) {
            CobubLog.e(LOG_TAG, e);
            return null;
        }
    }

    /**
     * Both deletes run, the temporary file first, and their results are ignored.
     */
    public static void clearConfigFiles(Context context) {
        deleteTempConfig(context);
        deletePointConfig(context);
    }

    /**
     * Returns true only when a regular file existed and was deleted. A missing path is logged and
     * a directory returns false.
     */
    public static boolean deletePointConfig(Context context) {
        try {
            String pointConfigFile = context.getCacheDir() + "/point_config.txt";
            File file = new File(pointConfigFile);
            if (file.exists()) {
                if (file.isFile()) {
                    return file.delete();
                }
                return false;
            }
            CobubLog.e(LOG_TAG, pointConfigFile + " is not exists");
            return false;
        } catch (Exception e) {
            CobubLog.e(LOG_TAG, e);
            return false;
        }
    }

    /**
     * Follows the same rules as deletePointConfig, applied to the temporary file.
     */
    public static boolean deleteTempConfig(Context context) {
        try {
            String tempPointConfigFile = context.getCacheDir() + "/temporary_point_config.txt";
            File file = new File(tempPointConfigFile);
            if (file.exists()) {
                if (file.isFile()) {
                    return file.delete();
                }
                return false;
            }
            CobubLog.e(LOG_TAG, tempPointConfigFile + " is not exists");
            return false;
        } catch (Exception e) {
            CobubLog.e(LOG_TAG, e);
            return false;
        }
    }
}
