/*
 * Implements Cache on top of CacheDao, with every method synchronized on the service so that calls
 * from several threads run one at a time.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * The HTTP response cache kept in the database through CacheDao, by cache key.
 */
public class CacheService implements Cache<SyncItem>
{
    private final CacheDao dao;

    public CacheService(Context context)
    {
        dao = new CacheDao(context);
    }

    @Override
    public synchronized SyncItem get(String key)
    {
        // get loads every row and returns the first one whose name equals key, or null when none
        // matches.
        List<SyncItem> items = dao.query("SELECT * FROM cache_table");
        for (SyncItem item : items)
        {
            if (key.equals(item.getName()))
            {
                return item;
            }
        }
        return null;
    }

    @Override
    public synchronized SyncItem put(String key, SyncItem value)
    {
        // The key becomes the item's name before the insert; when the insert returns -1, put
        // returns null.
        value.setName(key);
        return dao.insert(value) == -1 ? null : value;
    }

    @Override
    public synchronized boolean remove(String key)
    {
        return dao.delete("key=?", new String[] {key}) > 0;
    }

    @Override
    public synchronized boolean clear()
    {
        // A null where clause deletes every row; clear returns true for any non-negative count,
        // including zero.
        return dao.delete(null, null) >= 0;
    }
}
