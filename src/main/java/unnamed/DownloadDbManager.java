/*
 * Tracks downloaded files in a SQLite table named filelist: it stores an entry, reads its version
 * and name fields, marks its state and installs a downloaded APK. Each method that reads or writes
 * the table opens a writable handle into the shared database field and closes it before returning;
 * an Exception is caught rather than thrown, and methods with a result return a default.
 * handleDownloadFinish sets a finished file's state to 0 and, for an "exe" entry, copies it into
 * appcache under the external cache and fires the callback. installExeFile later opens that copy
 * after an APK SHA-1 check; a failed check deletes it and shows an error dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.core.content.FileProvider;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public class DownloadDbManager {
    /**
     * Returned by getMimeType for names ending in .apk; checkInstallable runs the SHA-1 check only
     * for files of this type.
     */
    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    /**
     * Taken once from the UI manager when the instance is created, and used for dialogs, string
     * resources, package checks and starting the install activity.
     */
    public Context context = MiddlewareProxy.getUiManager().getContext();
    /**
     * Written only by hasUnfinishedFile, with the first filename whose state is 0. It stays null
     * until such a row is found and is not cleared when a later call finds none.
     */
    public String pendingFileName;
    /**
     * Reassigned by every table method and closed before that method returns, so between calls it
     * refers to a closed handle; release sets it to null.
     */
    public SQLiteDatabase database;
    public DatabaseHelper dbHelper = new DatabaseHelper(context);

    /**
     * If the install page is showing, runs UiAction(1) first, then shows a one-button dialog built
     * from string resources whose OK button only dismisses it.
     */
    private void showInstallErrorDialog() {
        if (MiddlewareProxy.getCurrentPage() instanceof InstallPage) {
            MiddlewareProxy.executorAction(new UiAction(1));
        }
        final Dialog dialog = DialogFactory.createOneButtonDialog(context, context.getString(R.string.revise_notice), context.getString(R.string.package_parse_error), context.getString(R.string.button_ok));
        ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Inserts one row from the vector's first element with the given path and state "1", then
     * refills the vector with a single new copy of that element carrying the same path and state.
     * Elements after the first are dropped without being stored. With an empty vector, get(0)
     * throws ArrayIndexOutOfBoundsException, which is caught, so the empty vector comes back
     * untouched.
     */
    public Vector<DownloadFileInfo> replaceFileList(Vector<DownloadFileInfo> vector, String path) {
        try {
            this.database = this.dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            DownloadFileInfo downloadFileInfo = vector.get(0);
            contentValues.put("filename", downloadFileInfo.getFileName());
            contentValues.put("path", path);
            contentValues.put("type", downloadFileInfo.getType());
            contentValues.put("option", downloadFileInfo.getOption());
            contentValues.put("purpose", downloadFileInfo.getPurpose());
            contentValues.put("url", downloadFileInfo.getUrl());
            contentValues.put("tip", downloadFileInfo.getTip());
            // New rows start at "1"; handleDownloadFinish later writes "0", the value
            // hasUnfinishedFile searches for.
            contentValues.put("state", "1");
            contentValues.put("appversion", downloadFileInfo.getAppVersion());
            contentValues.put("versioncode", Integer.valueOf(downloadFileInfo.getVersionCode()));
            this.database.insert("filelist", null, contentValues);
            // The caller's vector is changed in place, and the returned reference is that same
            // object.
            vector.removeAllElements();
            DownloadFileInfo storedFileInfo = new DownloadFileInfo();
            storedFileInfo.setFileName(downloadFileInfo.getFileName());
            storedFileInfo.setPath(path);
            storedFileInfo.setType(downloadFileInfo.getType());
            storedFileInfo.setOption(downloadFileInfo.getOption());
            storedFileInfo.setPurpose(downloadFileInfo.getPurpose());
            storedFileInfo.setUrl(downloadFileInfo.getUrl());
            storedFileInfo.setTip(downloadFileInfo.getTip());
            storedFileInfo.setState("1");
            storedFileInfo.setAppVersion(downloadFileInfo.getAppVersion());
            storedFileInfo.setVersionCode(downloadFileInfo.getVersionCode());
            vector.add(storedFileInfo);
            if (this.database != null) {
                this.database.close();
            }
            return vector;
        } catch (Exception e) {
            e.printStackTrace();
            if (this.database != null) {
                this.database.close();
            }
            return vector;
        } catch (Throwable t) {
            if (this.database != null) {
                this.database.close();
            }
            throw t;
        }
    }

    public void clearFileList() {
        try {
            this.database = this.dbHelper.getWritableDatabase();
            // The where clause "1" is true for every row, so all entries are deleted.
            this.database.delete("filelist", "1", null);
            if (this.database != null) {
                this.database.close();
            }
        } catch (Exception e) {
            if (this.database != null) {
                this.database.close();
            }
        } catch (Throwable t) {
            if (this.database != null) {
                this.database.close();
            }
            throw t;
        }
    }

    /**
     * Returns the versioncode of the first row the query yields, which has no ordering, or 0 when
     * the table is empty or the query fails.
     */
    public int getVersionCode() {
        int versionCode = 0;
        Cursor cursor;
        try {
            this.database = this.dbHelper.getWritableDatabase();
            cursor = this.database.query("filelist", new String[]{"versioncode"}, null, null, null, null, null);
            if (cursor != null) {
                // moveToFirst's result is ignored; the getCount check is what keeps getInt from
                // reading an empty cursor.
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    versionCode = cursor.getInt(0);
                }
                cursor.close();
            }
            if (this.database != null) {
                this.database.close();
            }
            return versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            if (this.database != null) {
                this.database.close();
            }
            return versionCode;
        } catch (Throwable t) {
            if (this.database != null) {
                this.database.close();
            }
            throw t;
        }
    }

    /**
     * Same steps as getVersionCode for the appversion column, but with null as the default when
     * there is no row.
     */
    public String getAppVersion() {
        String appVersion = null;
        Cursor cursor;
        try {
            this.database = this.dbHelper.getWritableDatabase();
            cursor = this.database.query("filelist", new String[]{"appversion"}, null, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    appVersion = cursor.getString(0);
                }
                cursor.close();
            }
            if (this.database != null) {
                this.database.close();
            }
            return appVersion;
        } catch (Exception e) {
            e.printStackTrace();
            if (this.database != null) {
                this.database.close();
            }
            return appVersion;
        } catch (Throwable t) {
            if (this.database != null) {
                this.database.close();
            }
            throw t;
        }
    }

    /**
     * Holds a meaningful value only after hasUnfinishedFile has returned true.
     */
    public String getPendingFileName() {
        return this.pendingFileName;
    }

    /**
     * Gives the handle left by the last table method, which that method has already closed, or
     * null before any call and after release.
     */
    public SQLiteDatabase getDatabase() {
        return this.database;
    }

    /**
     * Returns the first row's filename, or an empty string when the table has no rows or the query
     * fails.
     */
    public String getFirstFileName() {
        String fileName = "";
        try {
            this.database = this.dbHelper.getWritableDatabase();
            String[] columns = new String[]{"filename", "purpose"};
            Cursor cursor = this.database.query("filelist", columns, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                fileName = cursor.getString(0);
            }
            if (cursor != null) {
                cursor.close();
            }
            if (this.database != null) {
                this.database.close();
            }
            return fileName;
        } catch (Exception e) {
            e.printStackTrace();
            if (this.database != null) {
                this.database.close();
            }
            return fileName;
        } catch (Throwable t) {
            if (this.database != null) {
                this.database.close();
            }
            throw t;
        }
    }

    /**
     * Returns the first row's purpose, or null for an empty table or a failed query.
     */
    public String getFirstPurpose() {
        String purpose = null;
        try {
            this.database = this.dbHelper.getWritableDatabase();
            Cursor cursor = this.database.query("filelist", new String[]{"purpose"}, "", null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                purpose = cursor.getString(0);
            }
            if (cursor != null) {
                cursor.close();
            }
            if (this.database != null) {
                this.database.close();
            }
            return purpose;
        } catch (Exception e) {
            e.printStackTrace();
            if (this.database != null) {
                this.database.close();
            }
            return purpose;
        } catch (Throwable t) {
            if (this.database != null) {
                this.database.close();
            }
            throw t;
        }
    }

    // Remembers the name of the first entry whose state is 0.
    public boolean hasUnfinishedFile() {
        // True only when some row has state 0; otherwise, including on failure, the result is
        // false and pendingFileName keeps its earlier value.
        boolean found = false;
        try {
            this.database = this.dbHelper.getWritableDatabase();
            String[] columns = new String[]{"filename", "state"};
            Cursor cursor = this.database.query("filelist", columns, "state = 0", null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                this.pendingFileName = cursor.getString(0);
                found = true;
            }
            if (cursor != null) {
                cursor.close();
            }
            if (this.database != null) {
                this.database.close();
            }
            return found;
        } catch (Exception e) {
            e.printStackTrace();
            if (this.database != null) {
                this.database.close();
            }
            return found;
        } catch (Throwable t) {
            if (this.database != null) {
                this.database.close();
            }
            throw t;
        }
    }

    // Opens the cached copy of the first "exe" entry, if it exists and is installable.
    public void installExeFile() {
        try {
            this.database = this.dbHelper.getWritableDatabase();
            // Only the first row of type 'exe' is used, and only its filename is read from it.
            Cursor cursor = this.database.query("filelist", new String[]{"filename", "path", "type", "option", "purpose", "appversion"}, "type = 'exe'", null, null, null, null);
            String fileName = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    fileName = cursor.getString(0);
                }
                cursor.close();
            }
            if (fileName != null) {
                // Resolves the name to the appcache path that copyToCache writes to, or to null
                // when external storage can't be used.
                File apkCacheFile = getApkCacheFile(fileName);
                // A missing file is skipped quietly. checkInstallable verifies only APKs, so
                // another extension is opened unchecked, while an APK that fails is deleted and
                // the error dialog is shown instead.
                if (apkCacheFile != null && apkCacheFile.exists() && checkInstallable(apkCacheFile, getMimeType(apkCacheFile))) {
                    openFile(apkCacheFile);
                }
            }
            if (this.database != null) {
                this.database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.database != null) {
                this.database.close();
            }
        } catch (Throwable t) {
            if (this.database != null) {
                this.database.close();
            }
            throw t;
        }
    }

    // The APK's SHA-1 must match the running package's, which must match the expected one.
    private boolean verifyApkSha1(File file) {
        // If either SHA-1 comes back empty, the check fails before any package parsing.
        String apkSha1 = ApkUtils.getSha1(file);
        String appSha1 = ApkUtils.getSha1(context);
        if (TextUtils.isEmpty(apkSha1) || TextUtils.isEmpty(appSha1)) {
            return false;
        }
        // The file must also parse as a package archive; its package name and version code appear
        // only in the log text.
        PackageInfo packageInfo = ApkUtils.getArchivePackageInfo(context, file);
        if (packageInfo == null) {
            return false;
        }
        // An empty builder means success: each failure branch appends a message, which is logged
        // and reported before returning false.
        StringBuilder stringBuilder = new StringBuilder();
        if (!apkSha1.equalsIgnoreCase(appSha1)) {
            stringBuilder.append("AutoUpdate_checkApkAvaliable():Package is error, running package sha1 is not equal with apk sha1! ");
            stringBuilder.append("apk packageName=").append(packageInfo.packageName).append(",versionCode=" + packageInfo.versionCode);
            stringBuilder.append(",APK_Sha1=" + apkSha1).append(", package sha1=" + appSha1);
        } else if (!"77F14AEABB5620A3B98BC0008DC4E4650EC61F35".equalsIgnoreCase(appSha1)) {
            stringBuilder.append("AutoUpdate_checkApkAvaliable():current running package sha1 and apk sha1 are the same, but is not equal with standard APP SHA1,");
            stringBuilder.append("package sha1=" + appSha1 + ", standard sha1=" + "77F14AEABB5620A3B98BC0008DC4E4650EC61F35");
        }
        if (stringBuilder.length() > 0) {
            LogUtil.d("AutoUpdateDBController", stringBuilder.toString());
            ReportUtils.report(stringBuilder.toString());
            return false;
        }
        return true;
    }

    private String getMimeType(File file) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        return (extension.equals("m4a") || extension.equals("mp3") || extension.equals("mid") || extension.equals("xmf") || extension.equals("ogg") || extension.equals("wav")) ? "audio/*" : (extension.equals("3gp") || extension.equals("mp4")) ? "video/*" : (extension.equals("jpg") || extension.equals("gif") || extension.equals("png") || extension.equals("jpeg") || extension.equals("bmp")) ? "image/*" : extension.equals("apk") ? APK_MIME_TYPE : "*/*";
    }

    /**
     * Sets state on every row whose filename equals fileName, and on none if nothing matches; a
     * null fileName becomes the literal "null" through String.valueOf.
     */
    public void updateFileState(String fileName, String state) {
        try {
            this.database = this.dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("state", state);
            this.database.update("filelist", contentValues, "filename = ?", new String[]{String.valueOf(fileName)});
            if (this.database != null) {
                this.database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.database != null) {
                this.database.close();
            }
        } catch (Throwable t) {
            if (this.database != null) {
                this.database.close();
            }
            throw t;
        }
    }

    /**
     * Opens the file with a VIEW intent typed by getMimeType. From API 24 the file is wrapped in a
     * FileProvider content URI and a flag is added; below that a plain file URI is used.
     */
    public void openFile(File file) {
        Uri uri;
        String mimeType = getMimeType(file);
        Intent intent = new Intent();
        intent.addFlags(268435456);
        intent.setAction("android.intent.action.VIEW");
        if (Build.VERSION.SDK_INT >= 24) {
            // getUriForFile throws IllegalArgumentException if no provider configured for this
            // authority covers the file's directory.
            uri = FileProvider.getUriForFile(context, "com.sampleapp.android.fileprovider", file);
            intent.addFlags(1);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, mimeType);
        // Throws ActivityNotFoundException when no app handles the URI and type; installExeFile's
        // catch absorbs it.
        context.startActivity(intent);
    }

    /**
     * Returns false only for an APK that fails verifyApkSha1, after deleting it and showing the
     * error dialog; any other MIME type passes unchecked.
     */
    private boolean checkInstallable(File file, String mimeType) {
        if (APK_MIME_TYPE.equals(mimeType) && !verifyApkSha1(file)) {
            file.delete();
            showInstallErrorDialog();
            return false;
        }
        return true;
    }

    /**
     * Builds externalCache/appcache/fileName, the path copyToCache writes to. Returns null when
     * there is no external cache directory or the storage state is "removed", and leaves the
     * existence check to the caller.
     */
    private File getApkCacheFile(String fileName) {
        String dirName = "appcache";
        File externalCacheDir = HexinUtils.getExternalCacheDir();
        return (externalCacheDir == null || Environment.getExternalStorageState().equals("removed")) ? null : new File(externalCacheDir.getPath() + File.separator + dirName + File.separator + fileName);
    }

    // Sets the entry's state to 0; an "exe" entry is also copied to the cache dir and reported to the callback.
    public void handleDownloadFinish(String dir, String fileName, FileDownloader.DownloadCallback callback, Vector<DownloadFileInfo> fileInfos) {
        try {
            this.database = this.dbHelper.getWritableDatabase();
            // The row is matched by file.getName(), so if fileName contains separators only its
            // last segment is compared.
            File file = new File(dir + File.separator + fileName);
            Cursor cursor = this.database.query("filelist", new String[]{"filename", "type", "option", "purpose", "appversion"}, "filename = ?", new String[]{file.getName()}, null, null, null);
            String type = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // type is set only when a row matches; with no match it stays null, so neither
                    // the state update nor the copy happens.
                    type = cursor.getString(1);
                    updateFileState(file.getName(), "0");
                }
                cursor.close();
            }
            if ("exe".equalsIgnoreCase(type)) {
                // The download is deleted only after a successful copy, but the callback fires
                // either way; the type test ignores case, so "EXE" also qualifies.
                if (copyToCache(dir, fileName)) {
                    file.delete();
                }
                if (callback != null) {
                    callback.onDownloadfinish(dir, fileName);
                }
            }
            if (this.database != null) {
                this.database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.database != null) {
                this.database.close();
            }
        } catch (Throwable t) {
            if (this.database != null) {
                this.database.close();
            }
            throw t;
        }
    }

    /**
     * Copies dir/fileName into appcache under the external cache directory, overwriting a file of
     * the same name. Returns true only when the whole copy finishes without an exception; it
     * returns false when there is no external cache directory, when storage is "removed", or on
     * any I/O failure.
     */
    public boolean copyToCache(String dir, String fileName) {
        boolean copied = false;
        File file = new File(dir + File.separator + fileName);
        String dirName = "appcache";
        File externalCacheDir = HexinUtils.getExternalCacheDir();
        if (externalCacheDir == null) {
            return false;
        }
        if (!Environment.getExternalStorageState().equals("removed")) {
            File cacheDir = new File(externalCacheDir.getPath() + File.separator + dirName);
            if (!cacheDir.exists()) {
                // The result of mkdirs is not checked; if the folder can't be made, opening the
                // output stream throws and the method returns false.
                cacheDir.mkdirs();
            }
            File targetFile = new File(externalCacheDir.getPath() + File.separator + dirName + File.separator + file.getName());
            try (InputStream fileInputStream = new FileInputStream(file);
                 OutputStream fileOutputStream = new FileOutputStream(targetFile)) {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                fileInputStream.close();
                copied = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return copied;
    }

    /**
     * Closes the handle and the helper and drops both references. Afterwards every table method
     * fails inside its try and, since database is null, ends quietly with its default.
     */
    public void release() {
        if (this.database != null) {
            this.database.close();
        }
        if (this.dbHelper != null) {
            this.dbHelper.close();
        }
        this.database = null;
        this.dbHelper = null;
    }
}
