/*
 * Stores SyncItem entries as one file per key under a cache directory, each file holding three
 * encrypted lines: the info JSON, the Base64 data and the sequence value. A single ReentrantLock
 * makes put, get, remove and clear mutually exclusive within one instance, so a reader cannot see
 * a file this instance is still writing. Any exception while writing or reading deletes that key's
 * file and logs the error, so a damaged entry is dropped rather than read again. The file name is
 * Cipher2.encodeKey of the key plus a fixed suffix.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 注意点： 1. 文件存储中对get、put、remove互斥。
 *
 *
 */
public class FileCache implements Cache<SyncItem> {
    public String TAG = FileCache.class.getSimpleName();
    /**
     * 数据存放的目录
     */
    public String cacheDir;

    /**
     * Each instance has its own lock, so two FileCache objects on the same directory do not
     * exclude each other.
     */
    public Lock lock;

    public Cipher2 cipher;

    public FileCache(Context context) {
        this(context.getCacheDir().getAbsolutePath());
    }

    public FileCache(String dir) {
        if (TextUtils.isEmpty(dir)) {
            // An empty or null directory is rejected at construction, so cacheDir is never empty
            // afterwards.
            throw new IllegalArgumentException("The cacheDirectory can't be null.");
        }
        lock = new ReentrantLock();
        cipher = new Cipher2(TAG);
        cacheDir = dir;
    }

    private String getFileName(String key) {
        return Cipher2.encodeKey(key) + ".nohttp";
    }

    private boolean ensureDirectory() {
        return FileUtils.makeDirectory(cacheDir);
    }

    private String encrypt(String value) throws Exception {
        return cipher.encrypt(value);
    }

    private String decrypt(String value) throws Exception {
        return cipher.decrypt(value);
    }

    @Override
    public SyncItem put(String key, SyncItem syncItem) {
        lock.lock();
        BufferedWriter bufferedWriter = null;
        try {
            // An empty key or a null item returns the argument without writing anything, so the
            // return value alone does not show whether a write took place.
            if (TextUtils.isEmpty(key)) {
                return syncItem;
            }
            if (syncItem == null) {
                return syncItem;
            } else {
                ensureDirectory();
                File cacheFile = new File(cacheDir, getFileName(key));
                FileUtils.createFile(cacheFile);
                // FileWriter truncates an existing file, so putting the same key again replaces
                // the old entry.
                bufferedWriter = new BufferedWriter(new FileWriter(cacheFile));
                // The three values are written in this order, and get reads them back in the same
                // order; changing one side breaks the other.
                bufferedWriter.write(encrypt(syncItem.getInfoJson()));
                bufferedWriter.newLine();
                bufferedWriter.write(encrypt(syncItem.getDataBase64()));
                bufferedWriter.newLine();
                bufferedWriter.write(encrypt(syncItem.getSequenceOctal()));
                bufferedWriter.flush();
                bufferedWriter.close();
                return syncItem;
            }
        } catch (Exception e) {
            // On failure the possibly partial file is removed and the method returns null.
            FileUtils.deleteFile(new File(cacheDir, getFileName(key)));
            Logger2.errorThrowable(e);
        } finally {
            FileUtils.closeQuietly(bufferedWriter);
            lock.unlock();
        }
        return null;
    }

    @Override
    public SyncItem get(String key) {
        lock.lock();
        BufferedReader bufferedReader = null;
        try {
            if (TextUtils.isEmpty(key)) {
                return null;
            }

            File cacheFile = new File(cacheDir, getFileName(key));
            // A missing file returns null without deleting anything; only read failures delete.
            if (cacheFile.exists() && !cacheFile.isDirectory()) {
                SyncItem info = new SyncItem();
                bufferedReader = new BufferedReader(new FileReader(cacheFile));
                // Each line is decrypted before parsing, matching the write order info, data,
                // sequence.
                info.parseJson(decrypt(bufferedReader.readLine()));
                info.setDataBase64(decrypt(bufferedReader.readLine()));
                info.setSequenceFromString(decrypt(bufferedReader.readLine()));
                return info;
            }
            return null;
        } catch (Exception e) {
            // An entry that cannot be read or decrypted is deleted so later lookups miss cleanly.
            FileUtils.deleteFile(new File(cacheDir, getFileName(key)));
            Logger2.errorThrowable(e);
        } finally {
            FileUtils.closeQuietly(bufferedReader);
            lock.unlock();
        }
        return null;
    }

    @Override
    public boolean remove(String key) {
        lock.lock();
        try {
            File cacheFile = new File(cacheDir, getFileName(key));
            return FileUtils.deleteFile(cacheFile);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean clear() {
        lock.lock();
        try {
            // Clears the whole cache directory under the same lock as single-key operations.
            return FileUtils.clearDirectory(cacheDir);
        } finally {
            lock.unlock();
        }
    }
}
