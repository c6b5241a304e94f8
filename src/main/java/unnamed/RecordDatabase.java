/*
 * Owns the SQLite database record.db, which has a search-log table and a news-log table, and runs
 * raw SQL against it. openDatabase must come before query2 or the execute methods. Before that,
 * query2 throws NullPointerException with the SQL text in its message, and execSqlCode throws
 * NullPointerException from the null field. OpenHelper creates both tables on the first open and,
 * on any version change, drops and recreates them, so stored rows do not survive an upgrade.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordDatabase {

	/** 数据库名称 */
	public final static String DB_NAME = "record.db";
	/** 数据库版本 */
	public final static int DB_VERSION = 2;

	/** 创建股票搜索记录表*/
	public final static String CREATE_SEARCHLOG_SQL = "CREATE TABLE hx_searchlog (  _id INTEGER PRIMARY KEY  AUTOINCREMENT,   code TEXT NOT NULL ,   market INTEGER NOT NULL ,  last_time INTEGER NOT NULL DEFAULT 0);";
	/** 创建新闻隐藏记录列表 */
	public final static String CREATE_NEWSLOG_SQL = "CREATE TABLE hx_newslog(_id INTEGER PRIMARY KEY  AUTOINCREMENT, seq INTEGER, part TEXT, time TEXT, flag INTEGER)";

	/** 执行sql语句 成功标志 */
	public static final int RESULT_OK = 0;

	/** 执行sql语句 失败标志 */
	public static final int RESULT_ERROR = -1;

	/** 上下文对象 */
	public Context context;
	/** 数据库操作对象 */
	public SQLiteDatabase database;

	public RecordDatabase(Context context) {
		this.context = context;
	}

	/**
	 * 关闭数据库
	 */
	public void close() {
		// SQLite errors while closing are printed and swallowed, so close does not throw them.
		if (database != null) {
			try {
				database.close();
			} catch (SQLiteException e) {
				e.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 打开数据库
	 */
	public void openDatabase() {
		OpenHelper helper = new OpenHelper(context);
		// Each call builds a new helper; getWritableDatabase runs onCreate or onUpgrade as the
		// stored version requires.
		database = helper.getWritableDatabase();
	}

	/**
	 * 查询数据库
	 * @param sqlString
	 *            sql语句
	 */
	public Cursor query2(String sqlString) {
		if (database == null) {
			throw new NullPointerException("RecordDatabaseAdapter query() db==null sql=" + sqlString);
		}
		// The caller owns the returned Cursor and must close it.
		return database.rawQuery(sqlString, null);
	}

	/**
	 * 执行sql语句
	 * @param sqlString
	 *            sql语句
	 * @return int 0 RESULT_OK
	 */
	public int execute(String sqlString) {
		return execSqlCode(sqlString);
	}

	/**
	 * 执行sql语句
	 * @param sql
	 *            sql语句
	 * @return int  0 RESULT_OK
	 */
	public int execSqlCode(String sql) {
		// Only SQLiteDiskIOException becomes RESULT_ERROR; other SQLite exceptions, such as a
		// syntax error, reach the caller.
		int result = RESULT_ERROR;
		try {
			database.execSQL(sql);
			result = RESULT_OK;
		} catch (SQLiteDiskIOException  ex) {
			result = RESULT_ERROR;
		}
		return result;
	}

	/**
	 * Behaves exactly like execute: both forward to execSqlCode.
	 */
	public int executeSql(String selectData) {
		return execSqlCode(selectData);
	}

	/** 数据库创建与升级 */
	public class OpenHelper extends SQLiteOpenHelper {

		public OpenHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		/** 创建数据表 */
		private void createTables(SQLiteDatabase db) {
			db.execSQL(CREATE_SEARCHLOG_SQL);
			db.execSQL(CREATE_NEWSLOG_SQL);
		}

		/** 删除数据表 */
		private void dropTables(SQLiteDatabase db) {
			db.execSQL("DROP TABLE IF EXISTS hx_searchlog");
			db.execSQL("DROP TABLE IF EXISTS hx_newslog");
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createTables(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any change from the stored version, for example 1 to DB_VERSION 2, leaves both
			// tables recreated empty, with no data carried over.
			dropTables(db);
			createTables(db);
		}
	}

}
