/*
 * SQLite helper for one table of file retry records, holding file name, path, site URL,
 * notification name and picture, retry count, network type, download status and last download
 * time. Android calls onCreate once to build the table, and onUpgrade when DATABASE_VERSION rises.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class FileRetryDatabase extends SQLiteOpenHelper implements BaseColumns {

	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "fileretry.db";

	public static final String TABLE_NAME = "fileretrylist";
	public static final String COLUMN_FILENAME = "filename";
	public static final String COLUMN_PATH = "path";
	public static final String COLUMN_SITE_URL = "siteurl";
	public static final String COLUMN_NOTIFICATION_NAME = "notificationname";
	public static final String COLUMN_NOTIFICATION_PIC = "notificationpic";
	public static final String COLUMN_RETRY_TIMES = "retrytimes";
	public static final String COLUMN_NETWORK_TYPE = "networktype";
	public static final String COLUMN_DOWNLOAD_STATUS = "downloadstatus";
	public static final String COLUMN_LAST_DOWNLOAD_TIME = "lastdownloadtime";

	public static final int MAX_RETRY_TIMES = 5;
	/**
	 * Five days in milliseconds: 60*60*1000*24*5 = 432,000,000, which still fits in an int.
	 */
	public static final int EXPIRE_MILLIS = 60 * 60 * 1000 * 24 * 5;

	/**
	 * Numeric columns default to 0, so rows inserted with only the text fields start with zero
	 * retries, status and time.
	 */
	public static final String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME + " ("
															+ _ID + " integer primary key autoincrement,"
															+ COLUMN_FILENAME + " text,"
															+ COLUMN_PATH + " text,"
															+ COLUMN_SITE_URL + " text,"
															+ COLUMN_NOTIFICATION_NAME + " text,"
															+ COLUMN_NOTIFICATION_PIC + " text,"
															+ COLUMN_RETRY_TIMES + " integer default 0 ,"
															+ COLUMN_NETWORK_TYPE + " integer default 0,"
															+ COLUMN_DOWNLOAD_STATUS + " integer default 0,"
															+ COLUMN_LAST_DOWNLOAD_TIME + " integer default 0)";

	public FileRetryDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// delete the old table and create a new one
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		// Rebuilding through onCreate keeps the new table identical to a fresh install, and all
		// old rows are lost.
		onCreate(db);
	}
}
