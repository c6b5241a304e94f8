package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local stock list database: hx_stocklist (code, name, pinyin, market and search helpers)
 * and hx_version (version per table).
 */
public class SqlProxy extends SQLiteOpenHelper
{
    private SQLiteDatabase db;

    public SqlProxy(Context context)
    {
        super(context, "hexin.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE hx_stocklist (_id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT NOT NULL, name TEXT, pinyin TEXT, market TEXT, star TEXT, pinyin_key TEXT, code_key TEXT, frequency INTEGER NOT NULL DEFAULT 0, market_order INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE hx_version (name TEXT PRIMARY KEY, version TEXT)");
        db.execSQL("INSERT INTO hx_version (name, version) VALUES ('hx_stocklist', '0')");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    private synchronized SQLiteDatabase db()
    {
        if (db == null || !db.isOpen())
        {
            db = getWritableDatabase();
        }
        return db;
    }

    public void execSql(String sql)
    {
        db().execSQL(sql);
    }

    public Cursor querySql(String sql)
    {
        return db().rawQuery(sql, null);
    }

    /** Lets go of the open database handle; the next call opens it again. */
    public synchronized void releaseCache()
    {
        if (db != null)
        {
            db.close();
            db = null;
        }
    }
}
