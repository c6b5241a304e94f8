/*
 * Stores SyncItem records in cache_table and reads them back, encrypting every column except key
 * and _id with a Cipher2 built from tag. insert writes one row through replace; query turns each
 * row of any SQL result back into a SyncItem by decrypting head as JSON, data as Base64 bytes and
 * local_expires as the sequence.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

//管理缓存数据的操作
public class CacheDao extends BaseDao<SyncItem> {
	/**
	 * Holds CacheService's simple name, not this class's, and the same string is passed to the
	 * Cipher2 constructor below.
	 */
	public String tag = CacheService.class.getSimpleName();
	public Cipher2 cipher = new Cipher2(tag);
	
	public CacheDao(Context context) {
		super(new CacheDbHelper(context));
	}

	@Override
	public String getTableName() {
		return "cache_table";
	}

	@Override
	public List<SyncItem> query(String sql) {
		SQLiteDatabase db = getReadableDb();
		List<SyncItem> list = new ArrayList<SyncItem>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			while (!cursor.isClosed()&&cursor.moveToNext()) {
				SyncItem item = new SyncItem();
				item.setRecordId(cursor.getInt(cursor.getColumnIndex("_id")));
				item.setName(cursor.getString(cursor.getColumnIndex("key")));
				// A decrypt or parse failure on any row jumps to the catch, so the rows read
				// before it are returned and the rest are dropped.
				item.parseJson(this.decrypt(cursor.getString(cursor.getColumnIndex("head"))));
				item.setData(Base64.decode(decrypt(cursor.getString(cursor.getColumnIndex("data"))), Base64.DEFAULT));
				item.setSequence(Long.parseLong(decrypt(cursor.getString(cursor.getColumnIndex("local_expires")))));
				list.add(item);
			}
		} catch (Exception e) {
			Logger2.errorThrowable(e);
		} finally {
			closeDatabase(db, cursor);
		}
		return list;
	}

	private String encrypt(String value) throws Exception {
		return cipher.encrypt(value);
	}
	
	private String decrypt(String value) throws Exception {
		return cipher.decrypt(value);
	}
	
	@Override
	public long insert(SyncItem item) {
		SQLiteDatabase db = this.getWritableDb();
		try {
			ContentValues values = new ContentValues();
			values.put("key", item.getName());
			values.put("head", encrypt(item.getInfoJson()));
			// The bytes are Base64-encoded before encryption because the cipher works on strings;
			// query decrypts first, then decodes.
			values.put("data", encrypt(Base64.encodeToString(item.getData(), Base64.DEFAULT)));
			values.put("local_expires", encrypt(Long.toString(item.getSequence())));
			// replace returns the row id, or -1 on error; a thrown exception is logged and also
			// ends in -1.
			return db.replace(getTableName(), null, values);
		} catch (Exception e) {
			Logger2.errorThrowable(e);
		} finally {
			closeDatabase(db);
		}
		return -1;
	}
}
