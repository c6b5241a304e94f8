/*
 * One record to be synchronized: an id, a name, a Headers descriptor with a JSON round trip, raw
 * data with a Base64 text form, and a sequence with an octal text form. getDataBase64 pairs with
 * setDataBase64, and getSequenceOctal with setSequenceFromString. A new item has empty data and a
 * DefaultJsonInfo descriptor.
 */
package unnamed;

import android.util.Base64;

import org.json.JSONException;

/**
 *  需要同步的数据实体
 */
public class SyncItem implements HasId {

	/**
	 * 数据id
	 */
	public long recordId;
	/**
	 * 名字
	 */
	public String name;
	/**
	 * 自定义数据结构描述
	 */

	public Headers info = new DefaultJsonInfo();

	/**
	 * 数据区
	 */
	public byte[] data = new byte[0];

	public long sequence;

	public SyncItem() {
	}

	public SyncItem(long recordId, String name, Headers info, byte[] data,
			long sequence) {
		this.recordId = recordId;
		this.name = name;
		this.info = info;
		this.data = data;
		this.sequence = sequence;
	}

	public void setRecordId(long recId) {
		this.recordId = recId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void parseJson(String json) {
		try {
			// JSON errors are logged and swallowed, and info keeps whatever state fromJson left it
			// in.
			this.info.fromJson(json);
		} catch (JSONException e) {
			Logger2.errorThrowable(e);
		}
	}

	public String getSequenceOctal() {
		// 8 gives "10". A negative sequence prints as its unsigned octal form, which is too large
		// for setSequenceFromString to read back, so the round trip holds only for values of 0 and
		// above.
		return Long.toOctalString(sequence);
	}

	public Headers getInfo() {
		return info;
	}

	public String getInfoJson() {
		return this.info.toJson();
	}

	@Override
	public long getId() {
		return recordId;
	}

	public void setInfo(Headers info) {
		this.info = info;
	}

	public String getDataBase64() {
		// Base64.DEFAULT inserts line breaks in long output and ends with a newline, and
		// setDataBase64 accepts them.
		return Base64.encodeToString(data, Base64.DEFAULT);
	}

	public void setSequenceFromString(String sequence) {
		// Parses the octal text of getSequenceOctal: "10" gives 8.
		// Non-numeric text throws NumberFormatException.
		this.sequence = Long.parseLong(sequence, 8);
	}

	public byte[] getData() {
		return this.data;
	}

	public void setSequence(long sequence) {
		this.sequence = sequence;
	}

	public long getSequence() {
		return sequence;
	}

	public void setDataBase64(String dataStr) {
		// Malformed Base64 text throws IllegalArgumentException, and data keeps its old value.
		this.data = Base64.decode(dataStr, Base64.DEFAULT);
	}

	public void setData(byte[] data) {
		this.data = data;
	}

}
