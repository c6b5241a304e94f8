package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * Table access over an SQLiteOpenHelper: a subclass names its table and reads and writes rows.
 */
public abstract class BaseDao<T>
{
    private final SQLiteOpenHelper helper;

    public BaseDao(SQLiteOpenHelper helper)
    {
        this.helper = helper;
    }

    public abstract String getTableName();

    public abstract List<T> query(String sql);

    public abstract long insert(T item);

    public SQLiteDatabase getReadableDb()
    {
        return helper.getReadableDatabase();
    }

    public SQLiteDatabase getWritableDb()
    {
        return helper.getWritableDatabase();
    }

    public void closeDatabase(SQLiteDatabase db)
    {
        if (db != null && db.isOpen())
        {
            db.close();
        }
    }

    public void closeDatabase(SQLiteDatabase db, Cursor cursor)
    {
        if (cursor != null && !cursor.isClosed())
        {
            cursor.close();
        }
        closeDatabase(db);
    }

    /** Deletes the rows matching the where clause, whose values are bound from args. */
    public int delete(String where, String[] args)
    {
        SQLiteDatabase db = getWritableDb();
        try
        {
            return db.delete(getTableName(), where, args);
        }
        finally
        {
            closeDatabase(db);
        }
    }
}
