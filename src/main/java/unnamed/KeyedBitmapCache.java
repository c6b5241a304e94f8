package unnamed;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import android.graphics.Bitmap;

import java.util.Collection;
import java.util.Comparator;

/**
 * Wraps another MemoryCache so that storing a key first evicts one existing key the comparator
 * treats as equal. Every other call passes straight through.
 */
public class KeyedBitmapCache implements MemoryCache
{
  public final MemoryCache cache;
  public final Comparator<String> keyComparator;

  public KeyedBitmapCache(MemoryCache cache, Comparator<String> keyComparator)
  {
    this.cache = cache;
    this.keyComparator = keyComparator;
  }

  @Override
  public boolean put(String key, Bitmap value)
  {
    // Drop any cached entry whose key the comparator treats as equal before storing the new one
    String findKey = null;
    synchronized (this.cache)
    {
      for (String key1 : this.cache.keys())
      {
        if (this.keyComparator.compare(key, key1) == 0)
        {
          findKey = key1;
          // Only the first matching key is removed. Any further keys the comparator equates stay
          // cached.
          break;
        }
      }
      if (findKey != null)
      {
        this.cache.remove(findKey);
      }
    }

    return this.cache.put(key, value);
  }

  @Override
  public Bitmap remove(String key)
  {
    return this.cache.remove(key);
  }

  @Override
  public void clear()
  {
    this.cache.clear();
  }

  @Override
  public Bitmap get(String key)
  {
    return this.cache.get(key);
  }

  @Override
  public Collection<String> keys()
  {
    return this.cache.keys();
  }
}
