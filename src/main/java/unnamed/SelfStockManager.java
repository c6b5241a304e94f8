/*
 * Keeps the user's stock watch list in memory and in a private file, and tells registered
 * listeners when it changes. The file holds entries separated by "#", each a code optionally
 * followed by "," and a market id, e.g. "AAA,1#BBB#". The constructor loads the file. addSelfStock
 * and deleteSelfStock change the list, rewrite the whole file, notify listeners and push the code
 * order through MiddlewareProxy.syncData. syncSelfStocks replaces the list from arrays: it writes
 * the file first, then swaps the in-memory list on the main thread. The sync entry with id 34 from
 * SettingManager is updated along with the list.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * 自选股管理器
 * 
 * 
 */
public class SelfStockManager {

	public static final String TAG = "SelfStockManager";

	/** 自选股列表本地文件名 */
	public static final String LIST_FILE_NAME = "selfstock_list";

	/** 主线程Handler */
	public Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 需要同步数据的监听器
	 */
	public ArrayList<SelfStockListener> listeners = new ArrayList<SelfStockListener>();

	/**
	 * 自选股代码集合
	 */
	public Vector<SelfStock> stocks = new Vector<SelfStock>();

	/**
	 * Only a change of application context object rebuilds the manager, which reloads the file;
	 * the new manager starts with no listeners.
	 */
	private static SelfStockManager instance;
	private static Context instanceContext;

	/** The self stocks of the running application, loaded from its list file on first use. */
	public static synchronized SelfStockManager getInstance() {
		if (instance == null || instanceContext != HexinApplication.getAppContext()) {
			instanceContext = HexinApplication.getAppContext();
			instance = new SelfStockManager();
		}
		return instance;
	}

	public SelfStockManager() {
		// Loading runs before any listener can be added, so the notifySyncSuccess inside it
		// reaches no one.
		loadLocalStocks();
	}

	/**
	 * 加载本地自选股
	 */
	private void loadLocalStocks() {
		Context context = HexinApplication.getAppContext();
		File file = getStockFile(context);
		byte[] selfStockListData = null;
		FileInputStream fileInputStream = null;
		try {
			if (file != null && file.exists()) {
				fileInputStream = new FileInputStream(file);
				// The buffer is sized by available() and filled by a single read call.
				selfStockListData = new byte[fileInputStream.available()];
				fileInputStream.read(selfStockListData);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (selfStockListData != null && selfStockListData.length > 0) {
			String selfstockDatastring = new String(selfStockListData);
			String[] array = selfstockDatastring.split("#");
			int len = array.length;
			if (len > 0) {
				for (int i = 0; i < len; i++) {
					if (!TextUtils.isEmpty(array[i])) {
						String[] stockinfoList = array[i].split(",");
						// "AAA,1" gives code AAA with market 1, "AAA" gives a null market, ",1" is
						// skipped, and fields after the second are ignored.
						if (stockinfoList == null
								|| (stockinfoList.length > 0 && TextUtils.isEmpty(stockinfoList[0])) // 第一项为空时跳过
						) {
							continue;
						}

						if (stockinfoList.length > 1) {
							// 把自选股列表中自选股放入自选股列表
							stocks.add(new SelfStock(stockinfoList[0], null, stockinfoList[1]));
						} else {
							if (stockinfoList.length > 0) {
								// 把自选股列表中自选股放入自选股列表
								stocks.add(new SelfStock(stockinfoList[0], null, null));
							} else {//这里不可能
								// An entry made only of commas, such as ",", splits to an empty
								// array and lands here.
								Logger4.error("SelfStockManager",
										"loadLocalSelfStocks()......  local selfstock data is error#####################");
							}
						}
					}
				}
				// Reached when the text splits into at least one part; a file of only "#"
				// characters splits to nothing and sends no notification.
				notifySyncSuccess();
			}
		}
	}

	/**
	 * 删除自选股监听器
	 * 
	 * @param listener
	 */
	public void removeListener(SelfStockListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * 返回自选股列表
	 */
	public Vector<SelfStock> getStockList() {
		return stocks;
	}

	/**
	 * 通知自选股已经同步
	 */
	public void notifySyncSuccess() {
		synchronized (listeners) {
			if (listeners.size() > 0) {
				for (SelfStockListener listener : listeners) {
					if (listener != null) {
						listener.syncSelfStockSuccess();
					}
				}
			}
		}
	}

	/**
	 * 通知自选股列表单元发生变化
	 * 
	 * @param add
	 *            ture: 添加自选股; false: 删除自选股;
	 * @param stockCodeValue
	 */
	public void notifySelfStockChange(boolean add, String stockCodeValue) {
		synchronized (listeners) {
			if (listeners.size() > 0) {
				for (SelfStockListener listener : listeners) {
					if (listener != null) {
						listener.selfStockChange(add, stockCodeValue);
					}
				}
			}
		}
	}

	/**
	 * 添加自选股同步监听器
	 * 
	 * @param listener
	 */
	public void addListener(SelfStockListener listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener))
				listeners.add(listener);
		}
	}

	/**
	 * 本地自选股数据中是否包含传进来的参数
	 * 
	 * @param code
	 * @param market
	 */
	public boolean containsStock(String code, String market) {
		int len = stocks.size();
		for (int i = 0; i < len; i++) {
			SelfStock stock = stocks.get(i);
			if(stock == null){
				continue;
			}
			//交易所id是否有效
			boolean isMarketIdValidate = HexinUtils.isMarketIdAvailable((stock.getMarket()));
			// A stored stock with an invalid market id matches on code alone, whatever market is
			// passed. With a valid stored market, code and market must both match. A null code
			// never matches.
			if (code != null && code.equals(stock.getCode())) {
				if ((isMarketIdValidate && TextUtils.equals(market, stock.getMarket()))
						|| !isMarketIdValidate) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 获取二维数组形式的自选股列表
	 */
	public String[][] toArrays() {
		String[][] stockinfoList = null;
		int len = stocks.size();
		if (len > 0) {
			// Row 0 holds the codes and row 1 the markets, and column i is stock i. An empty list
			// gives null, not an empty array.
			stockinfoList = new String[2][len];
			for (int i = 0; i < len; i++) {
				stockinfoList[0][i] = stocks.get(i).getCode();
				stockinfoList[1][i] = stocks.get(i).getMarket();
			}
		}
		return stockinfoList;
	}

	/**
	 * 添加到本地自选股列表中
	 */
	public void addSelfStock(String stockCode, String stockName, String market) {
		// Rejects the "--" placeholder and invalid markets, so every stock added here carries a
		// valid market.
		if (TextUtils.isEmpty(stockCode)
				|| "--".equals(stockCode)
				|| !HexinUtils.isMarketIdAvailable(market)) {
			return;
		}
		StringBuffer stringbuffer = new StringBuffer();
		List<String> codes = new ArrayList<String>();
		synchronized (stocks) {
			// New stocks go to the front. When the stock is already present, the file is still
			// rewritten and listeners still get add=true.
			if (!MiddlewareProxy.isSelfStock(stockCode,market)) { // 自选股列表中不包含
																	// 添加
				stocks.add(0, new SelfStock(stockCode, stockName,
						market));
				SelfStockSync selfStockSync = SettingManager
						.getInstance().getSync(34);
				if (selfStockSync != null) {
					selfStockSync.updateStocks(stocks);
				}
			}

			// Rebuilds the whole file text, adding the market only when it is valid: AAA with
			// market 1 and BBB with an invalid market give "AAA,1#BBB#".
			int len = stocks.size();
			for (int i = 0; i < len; i++) {
				SelfStock stock = stocks.get(i);
				stringbuffer.append(stock.getCode());
				codes.add(stock.getCode());
				if (HexinUtils.isMarketIdAvailable(stock.getMarket())) {
					stringbuffer.append(",");
					stringbuffer.append(stock.getMarket());
				}
				stringbuffer.append("#");

			}
		}
		// An empty list writes nothing here, so the file keeps its old contents.
		if (stringbuffer.length() > 0) {
			writeToFile(stringbuffer.toString());
		}
		notifySelfStockChange(true, stockCode);

		Logger4.info(
				"AM_WEAR",
				"SelfStockManager_addSelfStock():totalcount=" + stocks.size()
						+ ", order=" + stringbuffer.toString());
		// The order goes out as the codes joined by formatCodes, e.g. "AAA|BBB|".
		MiddlewareProxy.syncData("/hx/selfcode_order", "stockorder", formatCodes(codes.toArray(new String[codes
				.size()])));
	}

	/**
	 * 删除自选股
	 * 
	 * @param code
	 * @param market
	 */
	public void deleteSelfStock(String code, String market) {
		// Code and market are both required, unlike containsStock.
		if (TextUtils.isEmpty(code) || TextUtils.isEmpty(market)) {
			return;
		}
		StringBuffer stringbuffer = new StringBuffer();
		List<String> codes = new ArrayList<String>();
		synchronized (stocks) {
			Iterator<SelfStock> iter = stocks.iterator();
			while (iter.hasNext()) {
			    SelfStock stock = iter.next();
			    boolean isMarketIdAvailable = HexinUtils.isMarketIdAvailable(stock.getMarket());
				// A stored stock with a valid market is removed only when code and market both
				// match, and one with an invalid market is removed on code alone. Every match is
				// removed, and the remaining stocks are rebuilt into the file text.
				if (isMarketIdAvailable) {
					if (stock.getCode() != null && stock.getCode().equals(code)
							&& market.equals(stock.getMarket())) {
						iter.remove();
					} else {
						codes.add(stock.getCode());
						stringbuffer.append(stock.getCode());
						stringbuffer.append(",");
						stringbuffer.append(stock.getMarket());
						stringbuffer.append("#");
					}
				} else {
					if (stock.getCode() != null && stock.getCode().equals(code)) {
						iter.remove();
					} else {
						codes.add(stock.getCode());
						stringbuffer.append(stock.getCode());
						stringbuffer.append("#");
					}
				}
			}
		}

		// removeStock runs even when nothing matched.
		SelfStockSync selfStockSync = SettingManager.getInstance().getSync(34);
		if (selfStockSync != null) {
			selfStockSync.removeStock(new StockInfo("", code, market));
		}
		// Written even when empty, so deleting the last stock leaves an empty file, which loading
		// reads as an empty list.
		writeToFile(stringbuffer.toString());
		notifySelfStockChange(false, code);
		Logger4.info(
				"AM_WEAR",
				"SelfStockManager_deleteSelfStock():totalcount="
						+ stocks.size() + ", order=" + stringbuffer.toString());
		MiddlewareProxy.syncData("/hx/selfcode_order", "stockorder", formatCodes(codes.toArray(new String[codes
				.size()])));
	}

	/**
	 * 将String[]的数据合并成string，每个元素后面追加"|"
	 * 
	 * @param codes
	 */
	private String formatCodes(String[] codes) {
		// Null or empty input gives ""; ["A","B"] gives "A|B|".
		String result = "";
		if (codes != null) {
			int length = codes.length;

			StringBuilder tempBuilder = new StringBuilder();
			for (int i = 0; i < length; i++) {
				tempBuilder.append(codes[i]).append("|");
			}
			result = tempBuilder.toString();
		}
		return result;
	}

	/**
	 * 同步自选股到本地文件中 分隔符为"#"
	 */
	public void syncSelfStocks(final String[] codes, final String[] names,
			final String[] marketArray) {
		File stockFile = null;

		if (MiddlewareProxy.getUiManager() != null) {
			stockFile = getStockFile(MiddlewareProxy.getUiManager().getContext());
		}

		// The old file is deleted only when a UI manager exists; writeToFile then creates it
		// again.
		if (stockFile != null && stockFile.exists()) {
			stockFile.delete();
		}

		final Vector<SelfStock> items = new Vector<SelfStock>();
		StringBuffer selfstockString = new StringBuffer();
		if (codes != null) {
			int length = codes.length;
			for (int i = 0; i < length; i++) {
				// Empty codes are skipped entirely. When markets are given, an invalid market is
				// replaced through getStockMarket and written back into the caller's marketArray.
				// When names are missing, the name is looked up with getStockNameFromDB. When
				// markets are missing, the market stays null.
				if (!TextUtils.isEmpty(codes[i])) {
					if (names != null && names.length > i
							&& marketArray != null && marketArray.length > i) {
						if (!HexinUtils.isMarketIdAvailable(marketArray[i])) {
							marketArray[i] = MiddlewareProxy
									.getStockMarket(codes[i]);
						}
						items.add(new SelfStock(codes[i], names[i],
								marketArray[i]));
					} else if (marketArray != null && marketArray.length > i) {
						if (!HexinUtils.isMarketIdAvailable(marketArray[i])) {
							marketArray[i] = MiddlewareProxy
									.getStockMarket(codes[i]);
						}
						String stockName = MiddlewareProxy.getStockNameFromDB(
								codes[i], marketArray[i]);
						items.add(new SelfStock(codes[i], stockName,
								marketArray[i]));
					} else if (names != null && names.length > i) {
						items.add(new SelfStock(codes[i], names[i], null));
					} else {
						String stockName = MiddlewareProxy.getStockNameFromDB(
								codes[i], null);
						items.add(new SelfStock(codes[i], stockName, null));
					}
					selfstockString.append(codes[i]);
					// The market is written whenever marketArray has an entry at i, with no
					// validity check after the lookup.
					if (marketArray != null && marketArray.length > i) {
						selfstockString.append(",");
						selfstockString.append(marketArray[i]);
					}
					selfstockString.append("#");
				}
			}
		}

		final String text = selfstockString.toString();
		boolean updateOk = writeToFile(text);
		// If the write fails, the in-memory list is unchanged and no one is notified. On success
		// the swap runs later on the main thread, so right after this method returns callers still
		// see the old list.
		if (updateOk) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					synchronized (stocks) {
						stocks.clear();
						stocks.addAll(items);

						SelfStockSync selfStockSync = SettingManager
								.getInstance().getSync(34);
						if (selfStockSync != null) {
							selfStockSync.updateStocks(items);
						}
					}
					Logger4.info("AM_WEAR",
							"SelfStockManager_syncSelfstock():totalcount="
									+ stocks.size() + ", order=" + text);
					// Uses the raw input codes, so skipped empty codes still leave separators:
					// ["A","","B"] gives "A||B|".
					MiddlewareProxy.syncData("/hx/selfcode_order", "stockorder",
							formatCodes(codes));
					notifySyncSuccess();
				}
			});
		}
	}

	/**
	 * Leaves the file untouched and notifies no listener, so a reload brings the stored list back.
	 */
	public void clearStocks() {
		synchronized (stocks) {
			stocks.clear();
			SelfStockSync selfStockSync = SettingManager.getInstance()
					.getSync(34);
			if (selfStockSync != null) {
				selfStockSync.clearStocks();
			}
		}
	}

	/**
	 * 自选股列表更新到本地
	 *
	 * @param selfStockString
	 *            需要向本地文件中更新的数据
	 */
	private boolean writeToFile(String selfStockString) {
		Context context = HexinApplication.getAppContext();
		// Without an application context, nothing is written and false is returned.
		if (context == null) {
			return false;
		}
		boolean okUpdate = false;
		File selfstockFile = getStockFile(context);
		if (selfstockFile != null) {
			boolean canWriteToFile = false;
			if (selfstockFile.exists()) {
				canWriteToFile = true;
			} else {
				try {
					boolean createNewFile = selfstockFile.createNewFile();
					if (createNewFile) {
						canWriteToFile = true;
					}
				} catch (IOException e) {
				}
			}

			if (canWriteToFile) {
				FileOutputStream fos = null;
				try {
					// openFileOutput with MODE_PRIVATE truncates the file in the app's files
					// directory, so the whole list is replaced. If the file could not be created
					// above, this write is skipped.
					fos = context.openFileOutput(selfstockFile.getName(),
							Context.MODE_PRIVATE);
					fos.write(selfStockString.getBytes());
					okUpdate = true;
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		return okUpdate;
	}

	/**
	 * 获得自选股列表文件
	 */
	private File getStockFile(Context context) {
		File tmpFolder = null;
		if (context != null) {
			// The path is filesDir/selfstock_list. A null context gives a null file, which callers
			// treat as nothing to read or write.
			tmpFolder = new File(context.getFilesDir() + File.separator
					+ LIST_FILE_NAME);
		}
		return tmpFolder;
	}

	/**
	 * Whether local changes wait to go to the server. This build keeps the list only in the
	 * local file, so nothing waits.
	 */
	public boolean needSync() {
		return false;
	}

	/** Syncs the list; with the local file the only copy, the sync ends at once and succeeds. */
	public void syncSelfStock(ConfigDataListener listener) {
		notifySyncSuccess();
		// listener must not be null; it is called after the other listeners have been notified.
		listener.callback(true);
	}
}
