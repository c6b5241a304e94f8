package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileBufferStoreTest
{
    @Test
    public void plainPresetFileIsMovedToEncryptedStoreAndStillLoads() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "preset/");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "cfg.dat")))
        {
            out.write("srv=1".getBytes());
        }
        FileBufferStore store = FileBufferStore.SingletonHolder.INSTANCE;
        assertArrayEquals("srv=1".getBytes(), store.loadFile(context, dir.getPath() + "/", "cfg.dat"));
        assertFalse(new File(dir, "cfg.dat").exists());
        assertArrayEquals("srv=1".getBytes(), store.loadFile(context, dir.getPath() + "/", "cfg.dat"));
    }
}
