/*
 * Reads a whole JSON response from a stream into a StringArrayCache. Each element of the "data"
 * array adds its column name, today number and url to three parallel lists, which are stored as
 * String arrays under "name", "today" and "url". rowCount is the element count and columnCount is
 * the key count, which is 3. A null stream, or any exception such as a missing "data" key, gives
 * null; a non-null stream is closed in the finally block.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ColumnListParser extends DataParser {

    public final String dataKey = "data";

    public final String columnIdKey = "columnId";

    public final String columnNameKey = "columnName";

    public final String todayNumKey = "todayNum";

    public final String urlKey = "url";

    @Override
    public ParseResult parse(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        try {
            BufferedInputStream bin = new BufferedInputStream(inputStream);
            // available() only sizes the first buffer; the loop reads until read returns -1, so a
            // stream that reports 0 is still read in full.
            ByteArrayOutputStream bOut = new ByteArrayOutputStream(bin.available());
            byte[] buffer = new byte[1024];

            int len;
            while ((len = bin.read(buffer)) != -1) {
                bOut.write(buffer, 0, len);
            }

            bOut.flush();
            // Bytes are decoded only after the whole stream is collected, so a multi-byte UTF-8
            // character split across two 1024-byte reads still decodes correctly.
            String allStr = bOut.toString("UTF-8");

            JSONObject dataObj = new JSONObject(allStr);

            Hashtable<String, String> map = new Hashtable<String, String>();

            List<String> list1 = new ArrayList<String>();
            List<String> list2 = new ArrayList<String>();
            List<String> list3 = new ArrayList<String>();
            JSONArray array = dataObj.getJSONArray(dataKey);
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);

                    // optString yields an empty string for a missing key, so each element adds one
                    // entry to every list and the arrays stay aligned by index; for example, two
                    // elements give rowCount 2.
                    String columnName = obj.optString(columnNameKey);
                    list1.add(columnName);

                    String todayNum = obj.optString(todayNumKey);
                    list2.add(todayNum);

                    String url = obj.optString(urlKey);
                    if (url.length() > 0) {
                        url = "" + url;
                    }
                    list3.add(url);
                }
                StringArrayCache cache = new StringArrayCache();
                Hashtable<String, String[]> cacheMap = new Hashtable<String, String[]>();

                String[] allStringName = list1.toArray(new String[0]);
                String[] allStringToday = list2.toArray(new String[0]);
                String[] allStringUrl = list3.toArray(new String[0]);

                cacheMap.put("name", allStringName);
                cacheMap.put("today", allStringToday);
                cacheMap.put("url", allStringUrl);

                cache.info = map;
                cache.cache = cacheMap;
                cache.rowCount = list1.size();
                cache.columnCount = cacheMap.size();
                return cache;
            }
        } catch (IOException e) {
            Logger4.logException(e);
        } catch (Exception e) {
            Logger4.logException(e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public ParseResult parse(InputStream inputStream, String first, String second) {
        return super.parse(inputStream, first, second);
    }
}
