/*
 * Fetches, filters and holds the items shown for the current stock, and tells the callback whether
 * any are left to show. refresh records the stock and calls requestDstx, which downloads JSON on
 * the shared ThreadPool, flattens it into items, drops excluded codes and items outside their time
 * window, and sorts the rest newest first. The result returns to DstxHandler together with its
 * stock code and is stored only if that code still matches currentParams. persistItems saves a
 * copy of items to DstxRepository on the pool.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盾视限功能管理类
 */
public class DstxManager implements DstxListener {

	public static final String JSON_DATA_KEY = "data";
	public static final String TAG = "dstx";
	public static final int MSG_UPDATE = 1;
	/**
	 * Turns the clock's milliseconds into the seconds compared with item start and end times.
	 */
	public static final int MILLIS_PER_SECOND = 1000;

	public DstxCallback callback;
	/**
	 * Starts empty and is replaced as a whole by each accepted update; the shown code never edits
	 * it in place.
	 */
	public List<DstxItem> items;
	public StockInfo currentParams;
	/**
	 * Built with the no-argument Handler constructor, so messages are handled on the looper of the
	 * thread that creates the manager.
	 */
	public DstxHandler handler;

	public DstxManager(DstxCallback cb) {
		this.callback = cb;
		this.items = new ArrayList<DstxItem>();
		this.handler = new DstxHandler();
	}

	private void requestDstx(final String code) {
		String template = ResourceProvider.getInstance().getString(
				R.string.fenshi_dstx_content);
		// The template's placeholder is filled with the stock code, so it must accept a String.
		final String url = String.format(template, code);
		// This drops only updates already queued. A request still running on the pool still posts
		// its result, which the handler drops unless it is for the current stock.
		handler.removeCallbacksAndMessages(null);
		ThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				String jsonString = HexinUtils.requestJsonString(url);
				Logger4.info(TAG, "url = " + url
						+ ", requestJsonString = " + jsonString);
				// An empty reply makes parseContent return null, and the two filters pass null
				// through; the handler then ignores the message because null is not a List, so the
				// old items stay shown.
				List<DstxItem> nitems = parseContent(jsonString, code);
				List<String> excluded = DstxRepository.getInstance().getExcludedCodes();
				nitems = excludeListed(nitems, excluded);
				nitems = sortAndFilter(nitems);
				Message msg = handler.obtainMessage(MSG_UPDATE);
				msg.obj = nitems;
				Bundle data = new Bundle();
				data.putString("code", code);
				msg.setData(data);
				// The result is posted back to the handler thread, where items is replaced if the
				// code is still the current stock's.
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Expects an object whose data field maps any keys to arrays; every array is flattened into
	 * one list, each element becoming a DstxItem with the given code, and non-array values are
	 * skipped. Empty text gives null and a missing data object gives an empty list; on a
	 * JSONException the trace is printed and the list built so far is returned.
	 */
	private List<DstxItem> parseContent(String content, String code) {
		Logger4.info(TAG, "parsemContentData: " + content);
		if (TextUtils.isEmpty(content)) {
			return null;
		}
		List<DstxItem> result = null;
		try {
			result = new ArrayList<DstxItem>();
			JSONObject jObj_res = new JSONObject(content);

			JSONObject jObj_p = jObj_res.optJSONObject(JSON_DATA_KEY);
			if (jObj_p == null) {
				return result;
			}
			Iterator<String> iterator = jObj_p.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				JSONArray jArray = jObj_p.optJSONArray(key);
				if (jArray != null) {
					int length = jArray.length();
					for (int i = 0; i < length; i++) {
						JSONObject obj = jArray.optJSONObject(i);
						DstxItem item = new DstxItem(code, obj);
						result.add(item);
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns the input unchanged if either list is null; otherwise returns a new list without
	 * null entries and without items whose code appears in codes.
	 */
	private List<DstxItem> excludeListed(List<DstxItem> unfilteredItems, List<String> codes) {
		if (unfilteredItems == null || codes == null) {
			return unfilteredItems;
		}
		List<DstxItem> items = new ArrayList<DstxItem>();
		for (DstxItem dstxItem : unfilteredItems) {
			if (dstxItem != null) {
				if (!codes.contains(dstxItem.getCode())) {
					items.add(dstxItem);
				}
			}
		}
		return items;
	}

	/**
	 * Filters the given list in place and returns that same list.
	 */
	private List<DstxItem> sortAndFilter(List<DstxItem> unfilteredItems) {
		// 防空
		if (unfilteredItems == null) {
			return null;
		}
		Logger4.info(TAG, "checkDstxListSize: "
				+ unfilteredItems.size());
		// 找到当前时间戳
		long curTime = TimeManager.getInstance().getCurrentTimeMillis();
		// 转换单位
		curTime = (int) (curTime / MILLIS_PER_SECOND);
		int filterListSize = unfilteredItems.size() - 1;
		// Walks backwards so each removal leaves the indexes still to be visited unchanged.
		for (int i = filterListSize; i >= 0; i--) {
			DstxItem dstx = unfilteredItems.get(i);
			// Keeps an item only if now lies inside its window, both ends included: with now at
			// 100, an item from 90 to 100 stays and one ending at 99 is removed.
			if (dstx.getStartTime() > curTime || curTime > dstx.getEndTime()) {
				unfilteredItems.remove(i);
			}
		}
		Logger4.info(TAG, "checkDstxListNewSize: "
				+ unfilteredItems.size());
		if (unfilteredItems.size() != 0) {
			Collections.sort(unfilteredItems, new DstxComparator());
		}
		return unfilteredItems;
	}

	@Override
	public void release() {

	}

	@Override
	public void refresh(StockInfo params) {
		if (params != null && !TextUtils.isEmpty(params.stockCode)) {
			currentParams = params;
			requestDstx(currentParams.stockCode);
		}
	}

	@Override
	public void persistItems() {
		// Also drops any queued update, so a result that is already waiting is discarded rather
		// than applied.
		handler.removeCallbacksAndMessages(null);
		ThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				List<DstxItem> dstxItems = new ArrayList<DstxItem>();
				dstxItems.addAll(items);
				DstxRepository.getInstance().saveItems(dstxItems);
			}
		});
	}

	@Override
	public List<String> getDisplayNames() {
		if (items == null) {
			return null;
		}
		List<String> displayNames = new ArrayList<String>();
		int size = items.size();
		for (int i = 0; i < size; i++) {
			DstxItem item = items.get(i);
			// Uses the display name only when both it and the display url are set; otherwise falls
			// back to getName.
			if (item.getDisplayName() == null || item.getDisplayUrl() == null) {
				displayNames.add(item.getName());
			} else {
				displayNames.add(item.getDisplayName());
			}
		}
		return displayNames;
	}

	public class DstxHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_UPDATE) {
				Object obj = msg.obj;
				if (!(obj instanceof List)) {
					return;
				}
				String code = msg.getData().getString("code");
				if (currentParams == null || !TextUtils.equals(code, currentParams.stockCode)) {
					return;
				}
				items = (List<DstxItem>) obj;
				// The callback gets true when at least one item survived filtering and false for
				// an empty list.
				if (items.size() > 0) {
					callback.showDstx(true);
				} else {
					callback.showDstx(false);
				}
			}
		}
	}

	@Override
	public List<DstxItem> getItems() {
		return items;
	}

	public static void clearTags(Collection<String> alliance_tags) {
	}

	public class DstxComparator implements Comparator<DstxItem> {

		@Override
		public int compare(DstxItem arg0, DstxItem arg1) {
			// Arguments are swapped, which sorts by publish time descending so the newest item
			// comes first.
			return arg1.getPublishTime().compareTo(arg0.getPublishTime());
		}
	}
}
