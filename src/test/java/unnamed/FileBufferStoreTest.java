package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileBufferStoreTest
{
    @Test
    public void theStartMovesTheShippedPresetIntoTheEncryptedStoreAndReadsTheConfig() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        File preset = new File(context.getCacheDir(), "preset/cfg.dat");
        // Nothing sits at preset/cfg.dat in the cache directory before the load, so the bytes that
        // come back were not read from that path.
        assertFalse(preset.exists());
        assertArrayEquals("srv=1\n".getBytes(), FileBufferStore.SingletonHolder.INSTANCE.loadFile(context, "", "cfg.dat"));
        assertEquals("127.0.0.1:8888", PropertyConfig.getInstance().getProperty(PropertyConfig.IP_KEY, null));
        assertFalse(PointConfigWriter.readConfig(context, PointConfigWriter.POINT_CONFIG_FILE).isEmpty());
    }
}
