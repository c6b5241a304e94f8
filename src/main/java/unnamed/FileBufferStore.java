/*
 * Loads a named data file and moves it into app-private storage on the way. loadFile takes plain
 * bytes from the files directory or from a source directory. It rewrites them via
 * writeEncryptedFile under a name derived by AesUtils.a(context).b. The plain copies are deleted
 * only after the stored file is read back and AesUtils.a(context).a restores the same bytes; when
 * no plain copy exists, loadFile reads the stored file and applies .a. readFile, writeFile and
 * deleteFile are primitives over Context's private file API, and the one shared instance lives in
 * SingletonHolder.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.securitylib.util.AesUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class FileBufferStore {

    private FileBufferStore() {
    }

    /**
     * strFromDir is joined to the file name by plain concatenation, so it must end with a
     * separator: "dir/" + "a.dat" gives "dir/a.dat", but "dir" gives "dira.dat". The plain file in
     * the files directory takes priority; the source directory is used only when that yields
     * nothing.
     */
    public byte[] loadFile(Context context, String strFromDir, String strFileName) {
        File fileEncy = null;
        byte[] byteEncyData = null;
        fileEncy = new File(context.getFilesDir(), strFileName);
        if (fileEncy.exists()) {
            byteEncyData = readFile(context, strFileName);
        }

        File fileSrc = new File(strFromDir + strFileName);
        // An empty strFromDir skips this source, even though the File above was already built from
        // it.
        if (!TextUtils.isEmpty(strFromDir) && fileSrc.exists()) {
            if (byteEncyData == null || byteEncyData.length <= 0) {

                String msg = "getFileBuffer: start name" + fileSrc.getName();

                FileInputStream inputStream = null;
                byte[] buffer = null;
                try {
                    inputStream = new FileInputStream(fileSrc);
                    buffer = new byte[inputStream.available()];
                    inputStream.read(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                    buffer = null;
                } finally {
                    try {
                        if (inputStream != null)
                            inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                byteEncyData = buffer;
            }
        }

        // 判断在没有预置包中是否包含了，需要的文件数据
        if (byteEncyData != null && byteEncyData.length > 0) {
            // 写入
            writeEncryptedFile(context, byteEncyData, strFileName);

            // Round-trip check: applying .a to what writeEncryptedFile stored must equal the bytes
            // just written. Only then are the plain originals removed, so a failed write never
            // loses the only copy.
            byte[] encryptName = AesUtils.a(context).b(strFileName.getBytes());
            byte[] stored = encryptName == null ? null
                    : readFile(context, new String(encryptName));
            if (stored != null && Arrays.equals(AesUtils.a(context).a(stored), byteEncyData)) {
                if (fileEncy.exists()) {
                    fileEncy.delete();
                }
                if (fileSrc.exists()) {
                    fileSrc.delete();
                }
            }

        } else {
            // 再读取加密前的数据
            byte[] encryptName = AesUtils.a(context).b(strFileName.getBytes());
            if (encryptName != null) {

                byte[] b = readFile(context, new String(encryptName));
                byteEncyData = AesUtils.a(context).a(b);
            }


        }


        return byteEncyData;
    }

    /**
     * 写加密数据
     */
    public void writeEncryptedFile(Context context, byte[] byteData, String
            strFileName) {

        // 加密key值
        byte[] encryptKey = AesUtils.a(context).b(strFileName.getBytes());
        // Without a derived name there is nowhere to store the data, so nothing is written.
        if (encryptKey == null) {
            return;
        }
        String strKey = new String(encryptKey);

        // 加密后的值
        context.deleteFile(strKey);
        writeFile(context, AesUtils.a(context).b(byteData), strKey);
    }

    /**
     * 读取持久化数据
     */
    public byte[] readFile(Context context, String strFileName) {

        String msg = "getFileBuffer: start name" + strFileName;
        // Normalization: null, blank or a lone separator become empty and give null below.
        // Otherwise the name is trimmed and one leading separator is dropped, since openFileInput
        // takes bare names; for example, "/a.dat" becomes "a.dat".
        if (strFileName == null || strFileName.trim().isEmpty()
                || File.separator.equals(strFileName.trim())) {
            strFileName = "";
        } else {
            strFileName = strFileName.trim();
        }

        if (strFileName.startsWith(File.separator)) {
            strFileName = strFileName.substring(1);
        }
        InputStream inputStream = null;

        if (null != context && !"".equals(strFileName)) {
            try {
                inputStream = context.openFileInput(strFileName);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        // A null context, an empty name or a missing file all end here with null.
        if (inputStream == null) {
            return null;
        }

        byte[] buffer = null;

        try {
            buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buffer;
    }

    /**
     * 删除持久化数据
     */
    public void deleteFile(Context context, String strFileName) {
        // Removes both the plain copy and the copy stored under the derived name, so a later
        // loadFile finds neither.
        context.deleteFile(strFileName);

        // 加密id
        byte[] encryptKey = AesUtils.a(context).b(strFileName.getBytes());
        if (encryptKey == null) {
            return;
        }
        strFileName = new String(encryptKey);

        context.deleteFile(strFileName);
    }

    /**
     * 写入文件
     */
    public void writeFile(Context context, byte[] byteData, String
            strFileName) {
        String msg = "saveFileBuffer: start name:" + strFileName;
        if (byteData == null) {
            return;
        }

        OutputStream outputStream = null;
        try {
            // MODE_PRIVATE replaces any existing file of that name rather than appending to it.
            outputStream = context.openFileOutput(strFileName,
                    Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (outputStream != null && byteData != null) {

            try {
                outputStream.write(byteData);
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first touched, since Java initializes the holder class
         * lazily; with the constructor private, this is the instance callers share.
         */
        public static FileBufferStore INSTANCE = new FileBufferStore();
    }
}
