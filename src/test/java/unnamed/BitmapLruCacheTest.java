/*
 * Checks that BitmapLruCache, once over its limit, evicts the largest bitmap and not the oldest.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapLruCacheTest
{
    @Test
    public void overLimitEvictsTheLargestBitmap()
    {
        // At 4 bytes per ARGB_8888 pixel the bitmaps take 400, 1600 and 800 bytes, 2800 in all,
        // over 2500. Dropping the oldest (small) would leave 2400, which also fits, so only a
        // size-based eviction removes large and leaves 1200.
        BitmapLruCache cache = new BitmapLruCache(2500);
        Bitmap small = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Bitmap large = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        Bitmap middle = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
        cache.put("small", small);
        cache.put("large", large);
        cache.put("middle", middle);
        // sizeMap is keyed by the bitmaps themselves, so its key set shows which ones remain.
        assertEquals(new HashSet<>(Arrays.asList(small, middle)), cache.sizeMap.keySet());
    }
}
