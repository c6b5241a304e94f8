/*
 * Turns a JSON payload of grouped sector hot spots into objects for display. parseGroup reads a
 * group's ctime and draw flag and hands each element of its info array to SectorItem.parseSector,
 * which hands each stocklist element to parseStock. Missing keys become empty strings or the "0"
 * draw flag, and elements that are not JSON objects are dropped. parseStock also picks a text
 * color from the current theme, using the context from HexinApplication.getInstance(). Groups are
 * ordered by ctime through compareTo.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 股票行业热点分组结构
 */
public class HotSectorGroup implements Comparable {
	/**
	 * Sort key for compareTo; parseGroup stores an empty string when the ctime key is absent.
	 */
	public String ctime;
	/**
	 * isDrawn treats only "1" as drawn; parseGroup stores "0" when isdraw is absent.
	 */
	public String drawFlag;
	public boolean selected = false;
	/**
	 * sections 行业热点板块
	 */
	public ArrayList<SectorItem> sections;
	/**
	 * parseGroup never sets this; it changes only through setPushEnabled.
	 */
	public boolean pushEnabled = false;
	public static final String KEY_INFO = "info";
	public static final String KEY_CTIME = "ctime";
	public static final String KEY_IS_DRAW = "isdraw";
	public static final String KEY_DATA = "data";
	public static final String KEY_PUSH_TECH = "pushTechKey";
	public static final String KEY_VALUE = "value";
	public static final String KEY_SELECTED = "selected";

	public boolean isSelected() {
		return selected;
	}

	public boolean isPushEnabled() {
		return pushEnabled;
	}

	public String getDrawFlag() {
		return drawFlag;
	}

	/**
	 * Orders by ctime as if it were an unsigned number. An empty own ctime sorts first, and a
	 * non-empty one sorts after an empty other. A longer string sorts after a shorter one, and
	 * equal lengths fall back to String.compareTo. For example, "930" against "1015" gives -1 by
	 * length, where plain string order would put "930" last. A null or non-group argument makes
	 * this object the greater one (returns 1).
	 */
	@Override
	public int compareTo(Object another) {
		if (TextUtils.isEmpty(this.ctime)) {
			return -1;
		}
		if (another != null && another instanceof HotSectorGroup) {
			HotSectorGroup other = (HotSectorGroup) another;
			if (TextUtils.isEmpty(other.ctime)) {
				return 1;
			} else if (this.ctime.length() > other.ctime.length()) {
				return 1;
			} else if (this.ctime.length() < other.ctime.length()) {
				return -1;
			} else {
				return this.ctime.compareTo(other.ctime);
			}
		}
		return 1;
	}

	/**
	 * Returns null only for a null object; otherwise a group is always returned. Its sections stay
	 * null when info is absent, empty or holds no object elements, so callers must null-check
	 * getSections.
	 */
	public static HotSectorGroup parseGroup(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		HotSectorGroup group = new HotSectorGroup();
		String timeT = jsonObject.optString(KEY_CTIME);
		group.setCtime(timeT);
		// The two-argument optString yields "0" when isdraw is absent.
		timeT = jsonObject.optString(KEY_IS_DRAW, "0");
		group.setDrawFlag(timeT);
		JSONArray sectorsJson = jsonObject.optJSONArray(KEY_INFO);
		if (sectorsJson != null && sectorsJson.length() > 0) {
			ArrayList<SectorItem> arrayList = new ArrayList<SectorItem>();
			SectorItem sector;
			for (int i = 0; i < sectorsJson.length(); i++) {
				// optJSONObject gives null for an element that is not an object; parseSector maps
				// that to null and the loop skips it.
				sector = SectorItem.parseSector(sectorsJson.optJSONObject(i));
				if (sector != null) {
					arrayList.add(sector);
				}
			}
			if (arrayList.size() > 0) {
				group.setSections(arrayList);
			}
		}
		return group;
	}

	/**
	 * 行业热点各板块
	 */
	public static class SectorItem {
		/**
		 * parseSector fills this from the entry whose key is BLANK_KEY.
		 */
		public String sectorId;
		public String sectorName;
		/**
		 * Raw draw flag; isDrawn is true only for "1".
		 */
		public String isDraw;
		public String title;
		public String time;
		public String sequence;
		public String newsUrl;
		/**
		 * Stays null unless stocklist parses to at least one stock, because parseSector only sets
		 * a non-empty list.
		 */
		public ArrayList<SectorStock> stocks;
		public static final String BLANK_KEY = "";
		public static final String KEY_TITLE = "title";
		public static final String KEY_IS_DRAW = "isdraw";
		public static final String DEFAULT_DRAW_FLAG = "0";
		public static final String BLANK_VALUE = "";
		public static final String KEY_BK_NAME = "bkname";
		public static final String KEY_TIME = "time";
		public static final String KEY_STOCK_LIST = "stocklist";
		public static final String KEY_MARKET_ID = "marketId";
		public static final String KEY_STOCK_CODE = "stockCode";
		public static final String KEY_STOCK_NAME = "stockName";
		public static final String EMPTY_KEY = "";
		public static final String KEY_NEWS_URL = "newsurl";
		public static final String KEY_SEQ = "seq";

		public String getSectorId() {
			return sectorId;
		}

		public String getIsDraw() {
			return isDraw;
		}

		public String getNewsUrl() {
			return newsUrl;
		}

		public String getSequence() {
			return sequence;
		}

		public ArrayList<SectorStock> getStocks() {
			return stocks;
		}

		public String getTime() {
			return time;
		}

		public String getTitle() {
			return title;
		}

		/**
		 * Only the exact flag "1" counts; null or "0" gives false.
		 */
		public boolean isDrawn() {
			return TextUtils.equals(isDraw, "1");
		}

		public void setIsDraw(String isDraw) {
			this.isDraw = isDraw;
		}

		public void setNewsUrl(String newsUrl) {
			this.newsUrl = newsUrl;
		}

		public void setSequence(String sequence) {
			this.sequence = sequence;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSectorName() {
			return sectorName;
		}

		/**
		 * Takes the first stock in stocklist order as the leading one; without stocks it returns
		 * BLANK_VALUE.
		 */
		public String getLeadingStockName() {
			if (stocks != null && stocks.size() > 0) {
				return stocks.get(0).stockName;
			}
			return BLANK_VALUE;
		}

		public void setSectorName(String sectorName) {
			this.sectorName = sectorName;
		}

		public void setStocks(ArrayList<SectorStock> stocks) {
			this.stocks = stocks;
		}

		public void setSectorId(String sectorId) {
			this.sectorId = sectorId;
		}

		/**
		 * Every text field comes from optString, so an absent key yields an empty string, and
		 * isdraw yields DEFAULT_DRAW_FLAG. Only a null object gives null.
		 */
		public static SectorItem parseSector(JSONObject sectorObj) {
			if (sectorObj == null) {
				return null;
			}
			SectorItem sectorItem = new SectorItem();
			String valueT = sectorObj.optString(BLANK_KEY);
			sectorItem.setSectorId(valueT);
			valueT = sectorObj.optString(KEY_BK_NAME);
			sectorItem.setSectorName(valueT);
			valueT = sectorObj.optString(KEY_TITLE);
			sectorItem.setTitle(valueT);
			valueT = sectorObj.optString(KEY_IS_DRAW, DEFAULT_DRAW_FLAG);
			sectorItem.setIsDraw(valueT);
			valueT = sectorObj.optString(KEY_NEWS_URL);
			sectorItem.setNewsUrl(valueT);
			valueT = sectorObj.optString(KEY_TIME);
			sectorItem.setTime(valueT);
			valueT = sectorObj.optString(KEY_SEQ);
			sectorItem.setSequence(valueT);
			JSONArray arrayTemp = sectorObj.optJSONArray(KEY_STOCK_LIST);
			if (arrayTemp != null && arrayTemp.length() > 0) {
				ArrayList<SectorStock> stocks = new ArrayList<SectorStock>();
				SectorStock stock;
				for (int i = 0; i < arrayTemp.length(); i++) {
					stock = parseStock(arrayTemp.optJSONObject(i));
					if (stock != null) {
						stocks.add(stock);
					}
				}
				if (stocks.size() > 0) {
					sectorItem.setStocks(stocks);
				}
			}
			return sectorItem;
		}

		/**
		 * The change rate is read from the entry keyed EMPTY_KEY. When it is empty the stock shows
		 * "--" in gray; otherwise HexinUtils.signValue produces the text, and its leading sign
		 * picks the color.
		 */
		public static SectorStock parseStock(JSONObject aObj) {
			if (aObj == null) {
				return null;
			}
			SectorStock stock = new SectorStock();
			String valueT = aObj.optString(KEY_MARKET_ID);
			stock.marketId = valueT;
			valueT = aObj.optString(KEY_STOCK_CODE);
			stock.stockCode = valueT;
			valueT = aObj.optString(KEY_STOCK_NAME);
			stock.stockName = valueT;
			valueT = aObj.optString(EMPTY_KEY);
			// Theme colors are resolved once per stock against the application's base context.
			Context context = HexinApplication
			.getInstance().getBaseContext();
			if (TextUtils.isEmpty(valueT)) {
				stock.changeRate = "--";
				stock.changeColor = ThemeManager.getColor(context,
						R.color.text_gray_color);
			} else {
				stock.changeRate = HexinUtils.signValue(valueT, new StringBuffer());
				// A formatted rate beginning with "-" is shown green and one beginning with "+"
				// red. Text with neither leading sign stays gray.
				if (stock.changeRate.startsWith("-")) {
					stock.changeColor = ThemeManager.getColor(context,
							R.color.new_green);
				} else if (stock.changeRate.startsWith("+")) {
					stock.changeColor = ThemeManager.getColor(context, R.color.new_red);
				} else {
					stock.changeColor = ThemeManager.getColor(context,
							R.color.text_gray_color);
				}
			}
			return stock;
		}
	}

	public void setDrawFlag(String drawFlag) {
		this.drawFlag = drawFlag;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getCtime() {
		return ctime;
	}

	/**
	 * Only the exact flag "1" counts; null or "0" gives false.
	 */
	public boolean isDrawn() {
		return TextUtils.equals(drawFlag, "1");
	}

	public void setPushEnabled(boolean pushEnabled) {
		this.pushEnabled = pushEnabled;
	}

	public ArrayList<SectorItem> getSections() {
		return sections;
	}

	/**
	 * parseGroup calls this only with a non-empty list.
	 */
	public void setSections(ArrayList<SectorItem> sections) {
		this.sections = sections;
	}
}
