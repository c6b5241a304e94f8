package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The splash logo database (logos.db): the "logos" table, one row a logo with its name, version,
 * dates (yyyy-MM-dd) and PNG picture.
 */
public class LogoDbHelper extends SQLiteOpenHelper
{
    public LogoDbHelper(Context context)
    {
        super(context, "logos.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE logos (_id INTEGER PRIMARY KEY AUTOINCREMENT, logoname TEXT, logoversion INTEGER,"
                + " begindate TEXT, enddate TEXT, logocontext BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}
