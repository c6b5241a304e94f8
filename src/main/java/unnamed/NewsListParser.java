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
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListParser extends BaseParser {
	public static final String KEY_COPYRIGHT = "copyright";
	public final String dataKey = "data";
	public final String nextPageKey = "nextPage";
	@Override
	public ParseResult parse(InputStream data) {
		Hashtable<String, String> info = new Hashtable<String, String>();
		// A null stream returns null before any reading or closing.
		if (null == data) {
			return null;
		}
		String nextPage = null;
		String nextPageListText = null;	
		// Localized prefix placed in front of a non-empty next-page value.
		String nextPageText = HexinApplication.getInstance().getResources()
				.getString(R.string.gg_news_next_page_prepend);
		try {
			BufferedInputStream packetTemp = new BufferedInputStream(data);
			// available() is only an initial size hint; the loop below reads until end of stream
			// regardless.
			ByteArrayOutputStream outstream = new ByteArrayOutputStream(
					packetTemp.available());
			byte[] buffer = new byte[1024];
			int len;
			while ((len = packetTemp.read(buffer)) != -1) {
				outstream.write(buffer, 0, len);
			}
			outstream.flush();
			String oriData = outstream.toString("UTF-8");
			JSONObject json = new JSONObject(oriData);

			final StringArrayCache dataCache = new StringArrayCache();
			final JSONObject dataObj = json.getJSONObject(dataKey);
			final String pages = dataObj.optString("pages");
			final String currentPage = dataObj.optString("currentPage");
			nextPage = dataObj.optString("nextPage");
			// optString gives "" when nextPage is absent, so the prefix is added only for real
			// values, e.g. "3" becomes the prefix followed by 3.
			if (nextPage.length() > 0) {
				nextPageListText = nextPageText + nextPage;
				nextPage = nextPageListText;
			}
			info.put("pages", pages);
			info.put("currentPage", currentPage);
			// Stored under the lowercase key "nextpage", unlike the JSON field name.
			info.put("nextpage", nextPage);

			final JSONArray pi = dataObj.getJSONArray("pageItems");
			ArrayList<String> titleList = new ArrayList<String>();
			ArrayList<String> seqList = new ArrayList<String>();
			ArrayList<String> ctimeList = new ArrayList<String>();
			ArrayList<String> urlList = new ArrayList<String>();
			ArrayList<String> sourceList = new ArrayList<String>();
			ArrayList<String> copyrightList = new ArrayList<String>();
			JSONObject item;
			Hashtable<String, String[]> cacheInfo = new Hashtable<String, String[]>();
			for (int i = 0; i < pi.length(); i++) {
				item = (JSONObject) pi.opt(i);
				String seq = item.optString("seq");
				String title = item.optString("title");
				String ctime = item.optString("ctime");
				String url = item.optString("url");
				String source = item.optString("source");
				String copyright = String.valueOf(item.optInt(KEY_COPYRIGHT));
				titleList.add(title);
				seqList.add(seq);
				ctimeList.add(ctime);
				urlList.add(url);
				sourceList.add(source);
				copyrightList.add(copyright);
			}
			final String[] seq = seqList.toArray(new String[0]);
			final String[] title = titleList.toArray(new String[0]);
			final String[] ctime = ctimeList.toArray(new String[0]);
			final String[] url = urlList.toArray(new String[0]);
			final String[] source = sourceList.toArray(new String[0]);
			final String[] copyright = copyrightList.toArray(new String[0]);
			cacheInfo.put("title", title);
			cacheInfo.put("seq", seq);
			cacheInfo.put("ctime", ctime);
			cacheInfo.put("url", url);
			cacheInfo.put("source", source);
			cacheInfo.put(KEY_COPYRIGHT, copyright);
			dataCache.info = info;
			dataCache.cache = cacheInfo;
			// rowCount is the number of page items; columnCount is 6, one per distinct key put
			// above.
			dataCache.rowCount = titleList.size();
			dataCache.columnCount = cacheInfo.size();
			return dataCache;
		} catch (NullPointerException e) {
			Logger4.logException(e);
		} catch (JSONException e) {
			Logger4.logException(e);
		} catch (IOException e) {
			Logger4.logException(e);
		} finally {
			try {
				data.close();
			} catch (IOException e) {
				Logger4.logException(e);
			}
		}
		return null;
	}

	@Override
	public ParseResult parseWithEncoding(InputStream data, String acceptEncoding,
			String encoding) {
		// Adds nothing; encoding handling is left entirely to BaseParser.
		return super.parseWithEncoding(data, acceptEncoding, encoding);
	}
}
