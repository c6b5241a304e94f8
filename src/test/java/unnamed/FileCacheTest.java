/*
 * Round-trips one SyncItem through a FileCache rooted in a JUnit temporary folder. Its JSON
 * headers, body bytes and sequence must come back unchanged under the same URL key. After remove,
 * that key gives null.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest
{
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void entryComesBackWithHeadersDataAndExpiry() throws Exception
    {
        FileCache cache = new FileCache(dir.getRoot().getPath());
        SyncItem item = new SyncItem();
        item.parseJson("{\"ETag\":[\"v1\"]}");
        item.setData("quote".getBytes());
        // This sequence lies beyond the int range, so a value cut to 32 bits on write or read
        // would fail the check below.
        item.setSequence(1700000000008L);
        cache.put("http://127.0.0.1/q?code=600000", item);

        SyncItem back = cache.get("http://127.0.0.1/q?code=600000");
        assertEquals("{\"ETag\":[\"v1\"]}", back.getInfoJson());
        assertArrayEquals("quote".getBytes(), back.getData());
        assertEquals(1700000000008L, back.getSequence());
        cache.remove("http://127.0.0.1/q?code=600000");
        assertNull(cache.get("http://127.0.0.1/q?code=600000"));
    }
}
