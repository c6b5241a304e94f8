/*
 * Reads a JSON news page from a stream into a StringArrayCache. The stream is read fully into
 * memory and decoded as UTF-8. The "data" object's page fields go into an info map, and each
 * "pageItems" element adds one row across eight parallel string columns keyed by field name. An IO
 * or parse failure is logged and yields null, as does a missing "pageItems" array. The input
 * stream is closed in every case.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsDataParser extends NewsXmlParser {

	public final String dataKey = "data";
	public final String pageItemsKey = "pageItems";
	public final String currentKey = "current";
	public final String stockItemKey = "stockItem";
	public final String nextPageKey = "nextPage";

	@Override
	public ParseResult parseStream(InputStream is) {
		if (null == is) {
			return null;
		}
		ParseResult pResult = null;
		try {
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayOutputStream baos = new ByteArrayOutputStream(
					bis.available());
			byte[] bt = new byte[1024];
			int readLen;
			while (true) {
				readLen = bis.read(bt);
				if (readLen == -1) {
					break;
				}
				baos.write(bt, 0, readLen);
			}
			baos.flush();
			String readStr = baos.toString("UTF-8");
			JSONObject resultJson = new JSONObject(readStr);
			Hashtable<String, String> infoMap = new Hashtable<String, String>();
			ArrayList<String> seqList = new ArrayList<String>();
			ArrayList<String> titleList = new ArrayList<String>();
			ArrayList<String> ctimeList = new ArrayList<String>();
			ArrayList<String> sourceList = new ArrayList<String>();
			ArrayList<String> urlList = new ArrayList<String>();
			ArrayList<String> codeList = new ArrayList<String>();
			ArrayList<String> nameList = new ArrayList<String>();
			ArrayList<String> digestList = new ArrayList<String>();
			// Throws when "data" is missing; the catch below logs this and null is returned.
			JSONObject dataJson = resultJson.getJSONObject(dataKey);
			infoMap.put("columnName", dataJson.optString("columnName"));
			infoMap.put("total", dataJson.optString("total"));
			infoMap.put("pages", dataJson.optString("pages"));
			infoMap.put("nextPage", dataJson.optString(nextPageKey));
			infoMap.put("currentPage", dataJson.optString("currentPage"));
			JSONArray dataArrayJson = dataJson.optJSONArray(pageItemsKey);
			if (null != dataArrayJson) {
				for (int i = 0; i < dataArrayJson.length(); i++) {
					JSONObject itemJson = dataArrayJson.getJSONObject(i);
					seqList.add(itemJson.optString("seq"));
					titleList.add(itemJson.optString("title"));
					String timeStr = itemJson.optString("ctime");
					// ctime is given in seconds; keep the raw text if it is not a number
					if (timeStr.length() > 0) {
						try {
							// Seconds become milliseconds for Date, e.g. "60" gives 60000; the
							// formatting uses the inherited dateFormat.
							long ctime = Long.parseLong(timeStr) * 1000l;
							timeStr = dateFormat.format(new Date(ctime));
						} catch (NumberFormatException e) {
						}
					}
					ctimeList.add(timeStr);
					sourceList.add(itemJson.optString("source"));
					urlList.add(itemJson.optString("url"));
					JSONObject currentJson = itemJson.optJSONObject(currentKey);
					// code and name come from the "current" object; items without one get empty
					// strings so those arrays stay index-aligned with seq.
					if (null != currentJson) {
						// A "current" object lacking stockItem leaves code and name empty.
						JSONObject currentstockItemJson = currentJson
								.optJSONObject(stockItemKey);
						if (null != currentstockItemJson) {
							codeList.add(currentstockItemJson
									.optString("code"));
							nameList.add(currentstockItemJson
									.optString("name"));
						}
					}
					// seqList already holds this item, so a shorter codeList means no code was
					// added for it.
					if (codeList.size() < seqList.size()) {
						codeList.add("");
						nameList.add("");
					}
					digestList.add(itemJson.optString("digest"));
				}
				StringArrayCache cache = new StringArrayCache();
				Hashtable<String, String[]> contentMap = new Hashtable<String, String[]>();
				// The empty array only sets the element type; toArray returns a new array sized to
				// each list.
				String[] tempType = {};
				String[] seqStrs = seqList.toArray(tempType);
				String[] titleStrs = titleList.toArray(tempType);
				String[] ctimeStrs = ctimeList.toArray(tempType);
				String[] sourceStrs = sourceList.toArray(tempType);
				String[] urlStrs = urlList.toArray(tempType);
				String[] codeStrs = codeList.toArray(tempType);
				String[] nameStrs = nameList.toArray(tempType);
				String[] digestStrs = digestList.toArray(tempType);
				contentMap.put("seq", seqStrs);
				contentMap.put("title", titleStrs);
				contentMap.put("ctime", ctimeStrs);
				contentMap.put("source", sourceStrs);
				contentMap.put("url", urlStrs);
				contentMap.put("code", codeStrs);
				contentMap.put("name", nameStrs);
				contentMap.put("digest", digestStrs);
				cache.info = infoMap;
				cache.cache = contentMap;
				cache.rowCount = seqList.size();
				// This is the number of column keys, 8, not the number of items.
				cache.columnCount = contentMap.size();
				pResult = cache;
			}
		} catch (IOException ex) {
			LogUtil.error("AM_NEWS", "NewsDataZiXunProcessor_stuffNews:" + "IOException="
					+ ex);
		} catch (Exception ex) {
			LogUtil.error("AM_NEWS", "NewsDataZiXunProcessor_stuffNews:" + "Exception="
					+ ex);
		} finally {
			try {
				// The caller's stream is closed here even when parsing succeeds.
				is.close();
			} catch (IOException e) {
				LogUtil.printStackTrace(e);
			}
		}
		return pResult;
	}

	@Override
	public ParseResult parseStreamWithParams(InputStream is, String param, String extraParam) {
		// Passes through unchanged to NewsXmlParser.
		return super.parseStreamWithParams(is, param, extraParam);
	}

}
