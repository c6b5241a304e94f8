/*
 * Builds and queries memory-cache keys of the form prefix_WIDTHxHEIGHT, so one image prefix can
 * own several sized bitmaps. buildCacheKey makes such keys. The prefix helpers scan every key the
 * MemoryCache reports to fetch, list or evict all sizes at once. prefixComparator orders keys by
 * the part before the last separator.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class BitmapCacheUtil {

    public static final String KEY_SEPARATOR = "_";

    public static final String DIMENSION_SEPARATOR = "x";

    /**
     * Example: prefix "img" with a 100 by 200 size gives "img_100x200".
     */
    public static String buildCacheKey(String prefix, ImageSize dimensions) {
        return new StringBuilder(prefix)
                .append(KEY_SEPARATOR)
                .append(dimensions.getWidth())
                .append(DIMENSION_SEPARATOR)
                .append(dimensions.getHeight())
                .toString();
    }

    public static List<Bitmap> getBitmapsByPrefix(String prefix, MemoryCache imageCache) {
        List<Bitmap> list = new ArrayList<>();

        for (String key : imageCache.keys()) {
            // Matching is a plain startsWith, so prefix "img" also matches keys built from "img2".
            if (key.startsWith(prefix)) {
                Bitmap value = imageCache.get(key);
                list.add(value);
            }
        }

        return list;
    }

    public static void removeByPrefix(String prefix, MemoryCache imageCache) {
        List<String> list = new ArrayList<>();

        // Keys are gathered first and removed in a second loop, so the cache is not changed while
        // its key collection is being walked.
        for (String key : imageCache.keys()) {
            if (key.startsWith(prefix)) {
                list.add(key);
            }
        }

        for (String key : list) {
            imageCache.remove(key);
        }

    }

    public static Comparator<String> prefixComparator() {
        return new Comparator<String>() {
            @Override
            public int compare(String obj0, String obj1) {
                // Cuts at the last "_", so "a_b_10x10" and "a_b_20x20" both become "a_b" and
                // compare equal; a key with no "_" makes lastIndexOf return -1 and substring
                // throw.
                obj0 = obj0.substring(0, obj0.lastIndexOf(KEY_SEPARATOR));
                obj1 = obj1.substring(0, obj1.lastIndexOf(KEY_SEPARATOR));
                return obj0.compareTo(obj1);
            }
        };
    }

    public static List<String> getKeysByPrefix(String prefix, MemoryCache imageCache) {
        List<String> list = new ArrayList<>();

        for (String key : imageCache.keys()) {
            if (key.startsWith(prefix)) {
                list.add(key);
            }
        }

        return list;
    }

}
