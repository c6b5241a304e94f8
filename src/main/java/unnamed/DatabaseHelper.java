/*
 * Opens or creates download.db at schema version 1. onCreate builds the filelist table only when
 * the file is new, and onUpgrade leaves existing data as it is.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The download database (download.db): the "filelist" table of downloaded files.
 */
public class DatabaseHelper extends SQLiteOpenHelper
{
    public DatabaseHelper(Context context)
    {
        super(context, "download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // There is no primary key or unique column, so the same file can be inserted twice.
        db.execSQL("CREATE TABLE filelist (filename TEXT, path TEXT, type TEXT, option TEXT, purpose TEXT, url TEXT,"
                + " tip TEXT, state TEXT, appversion TEXT, versioncode INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}
