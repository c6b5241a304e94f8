/*
 * Opens the database file nohttp_cache.db at version 1 and creates cache_table on first open;
 * onUpgrade changes nothing.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The HTTP response cache database: table cache_table, one row per cache key.
 */
public class CacheDbHelper extends SQLiteOpenHelper
{
    public CacheDbHelper(Context context)
    {
        super(context, "nohttp_cache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // key is UNIQUE, so the table holds at most one row for each key.
        db.execSQL("CREATE TABLE cache_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT UNIQUE, head TEXT, data TEXT, local_expires TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}
