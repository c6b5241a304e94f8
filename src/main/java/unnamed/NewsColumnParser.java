/*
 * Turns a JSON column list read from a stream into a StringArrayCache of three parallel string
 * arrays. parse(InputStream) reads the whole stream as UTF-8 and walks the data array. For each
 * element it collects the column name, today count and URL, adding a resource prefix to non-empty
 * URLs. It stores the arrays under the keys name, today and url. The three-argument parse only
 * delegates to the superclass.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新闻栏目数据解析
 */
public class NewsColumnParser extends DataParser {

    /**
     * dataKey names the top-level array, and columnNameKey, todayNumKey and urlKey are read from
     * each of its elements.
     */
    public final String dataKey = "data";
    public final String columnIdKey = "columnId";// 栏目id
    public final String columnNameKey = "columnName";// 栏目名称
    public final String todayNumKey = "todayNum";
    public final String urlKey = "url";// 栏目链接

    @Override
    public ParseResult parse(InputStream inputStream, String s, String s1) {
        return super.parse(inputStream, s, s1);
    }

    @Override
    public ParseResult parse(InputStream inputStream) {
        // A null stream returns null rather than an empty cache.
        if (inputStream == null) {
            return null;
        }
        // url以该字符串开头拼接
        String urlPreConataString = HexinApplication.getInstance().getResources()
                .getString(R.string.news_more_items_prepend);
        // Any exception from here on is logged and null is returned. The finally block closes the
        // stream whether parse returns a cache or null.
        try {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

            // available() only sizes the initial buffer. The loop reads to end of stream, so a low
            // estimate just means the buffer grows.
            int avail = bufferedInputStream.available();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(avail);
            byte[] buf = new byte[1024];
            int len;
            while ((len = bufferedInputStream.read(buf)) != -1) {
                byteArrayOutputStream.write(buf, 0, len);
            }
            byteArrayOutputStream.flush();
            String data = byteArrayOutputStream.toString("UTF-8");

            JSONObject json = new JSONObject(data);

            Hashtable<String, String> columnMap = new Hashtable<>();
            ArrayList<String> columnName = new ArrayList<>();
            ArrayList<String> todayCount = new ArrayList<>();
            ArrayList<String> urlList = new ArrayList<>();

            // A missing or non-array data value makes getJSONArray throw, and the catch turns that
            // into a null return.
            JSONArray dataJson = json.getJSONArray(dataKey);
            if (dataJson == null) {
                return null;
            }
            for (int i = 0; i < dataJson.length(); i++) {
                JSONObject jsonObject = dataJson.getJSONObject(i);
                // optString gives an empty string for a missing key. Every element therefore adds
                // exactly one entry to each list, and index i refers to the same column in all
                // three arrays.
                columnName.add(jsonObject.optString(columnNameKey));
                todayCount.add(jsonObject.optString(todayNumKey));

                String optUrl = jsonObject.optString(urlKey);
                // Only non-empty URLs get the prefix: with prefix P, "a/1" becomes "Pa/1" and ""
                // stays "".
                if (optUrl.length() > 0) {
                    optUrl = urlPreConataString + optUrl;
                }
                urlList.add(optUrl);
            }

            StringArrayCache stringArrayCache = new StringArrayCache();
            Hashtable<String, String[]> cache = new Hashtable<>();
            String[] names = columnName.toArray(new String[0]);
            String[] todays = todayCount.toArray(new String[0]);
            String[] url = urlList.toArray(new String[0]);
            cache.put("name", names);
            cache.put("today", todays);
            cache.put("url", url);

            stringArrayCache.info = columnMap;
            stringArrayCache.cache = cache;
            // rowCount is the number of JSON elements and columnCount the number of arrays, which
            // is always 3, so five columns give a 5 by 3 table.
            stringArrayCache.rowCount = columnName.size();
            stringArrayCache.columnCount = cache.size();

            return stringArrayCache;
        } catch (IOException e) {
            LogUtil.logException(e);
        } catch (Exception e) {
            LogUtil.logException(e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
