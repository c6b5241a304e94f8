/*
 * Remembers texts in KeyValueStore, keyed by themselves; isCached reports whether a non-empty
 * stored value exists for the text.
 */
package unnamed;

import android.text.TextUtils;

public class TextCache {
    public static Object LOCK = new Object();

    // 判断文字是否被缓存过
    public static synchronized boolean isCached(String text) {
        synchronized (LOCK) {
            if (TextUtils.isEmpty(text)) {
                return false;
            }
            String cache = KeyValueStore.getInstance().get(text);
            boolean isCached = !TextUtils.isEmpty(cache);
            return isCached;
        }
    }

    // 缓存
    public static synchronized void cache(String text) {
        // The expiry argument is 2,592,000, the number of seconds in thirty days.
        KeyValueStore.getInstance().put(text, text, 30 * 24 * 60 * 60);
    }
}
