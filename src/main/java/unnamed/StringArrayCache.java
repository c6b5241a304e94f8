/*
 * Holds a parsed table: column values as String arrays keyed by field name, row and column counts,
 * and a string info map. getArray returns null when the cache is null or empty or the field is
 * absent.
 */
package unnamed;

import java.util.Hashtable;

/**
 * 字符串字典解析结果
 */
public class StringArrayCache extends ParseResult {

	public int rowCount;
	public int columnCount;
	public Hashtable<String, String[]> cache;
	/** Page values: paging, column name, code map. */
	public Hashtable<String, String> info;

	/**
	 * 获取一个string数组
	 * 
	 * @param fieldName
	 */
	public String[] getArray(String fieldName) {
		if (cache != null && cache.size() > 0) {
			Object obj = cache.get(fieldName);
			if (obj instanceof String[]) {
				return (String[]) obj;
			}
		}
		return null;
	}

	/**
	 * 结果集的行数
	 */
	public int getRowCount() {
		return rowCount;
	}

	/**
	 * 结果集的列数
	 */
	public int getColumnCount() {
		return columnCount;
	}
}
