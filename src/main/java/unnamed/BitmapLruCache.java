/*
 * Memory-limited bitmap cache that frees space by evicting the largest tracked bitmap rather than
 * the oldest. sizeMap holds each accepted bitmap's byte size and is kept in step with the base
 * cache by put, remove and clear; removeNext scans it for the largest entry.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.memory.LimitedMemoryCache;
import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BitmapLruCache extends LimitedMemoryCache {

    /**
     * The synchronized wrapper guards single calls only, so iterating it still needs the explicit
     * lock taken in removeNext.
     */
    public final Map<Bitmap, Integer> sizeMap
            = Collections.synchronizedMap(new HashMap<Bitmap, Integer>());

    public BitmapLruCache(int capacity) {
        super(capacity);
    }

    @Override
    public boolean put(String key, Bitmap value) {
        boolean success = super.put(key, value);
        if (success) {
            sizeMap.put(value, getSize(value));
        }
        return success;
    }

    @Override
    public Bitmap remove(String key) {
        // Looked up before super.remove so its size entry can still be found and dropped.
        Bitmap bitmap = super.get(key);
        if (bitmap != null) {
            sizeMap.remove(bitmap);
        }
        return super.remove(key);
    }

    @Override
    public Bitmap removeNext() {
        Bitmap max = null;
        // iterating over size list to find the largest bitmap to evict
        Set<Map.Entry<Bitmap, Integer>> entrySet = sizeMap.entrySet();
        Integer maxSize = null;
        synchronized (sizeMap) {
            for (Map.Entry<Bitmap, Integer> e : entrySet) {
                // The first entry seeds the maximum. Example: sizes 40000 and 120000 give back the
                // 120000-byte bitmap; an empty map gives back null.
                if (max == null) {
                    max = e.getKey();
                    maxSize = e.getValue();
                    continue;
                }
                Integer tSize = e.getValue();
                if (tSize > maxSize) {
                    max = e.getKey();
                    maxSize = tSize;
                }
            }
        }
        sizeMap.remove(max);
        return max;
    }

    @Override
    public Reference<Bitmap> createReference(Bitmap value) {
        return new WeakReference<>(value);
    }

    @Override
    public void clear() {
        sizeMap.clear();
        super.clear();
    }

    @Override
    public int getSize(Bitmap value) {
        // Bytes in the pixel buffer: a 100-pixel-wide ARGB_8888 bitmap has 400 row bytes, so at a
        // height of 50 it counts 20000.
        return value.getRowBytes() * value.getHeight();
    }

}
