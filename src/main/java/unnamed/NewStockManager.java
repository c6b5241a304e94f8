/*
 * Holds the list of new-stock subscription items and filters it down to today's items. The list is
 * read from the cache file applystock_list.txt when the singleton is created and is replaced by
 * refreshFromNetwork. A refresh runs on the ThreadPool executor. It fetches and parses the list,
 * rewrites the cache file and gives each registered listener today's items. It then calls
 * SyncCoordinator.sync whether or not any data arrived.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NewStockManager {

	/**
	 * Field initialisation runs in the constructor, so the cache file is read once, when the
	 * singleton is created. The field stays null when the file text is null or empty.
	 */
	public ApplyList applyList = loadCachedList();
	
	public List<NewStockListener> listeners;
	
	public static class SingletonHolder {
		public static final NewStockManager INSTANCE = new NewStockManager();
		
		public static NewStockManager getInstance(){
			return INSTANCE;
		}
	}
	/**
	 * @return singleton {@link NewStockManager}.
	 */
	public static NewStockManager getInstance(){
		return SingletonHolder.getInstance();
	}
	
	/**
	 * 从缓存中读取申购 list
	 * 
	 * @return
	 */
	private ApplyList loadCachedList() {
		Context context = HexinApplication.getInstance();
		String listString = ConfigFileReader.readText("applystock_list.txt",context);
		if (listString == null || TextUtils.isEmpty(listString)) {
			return null;
		}
		ApplyList list = ApplyList.parse(listString);
		return list;
	}
	
	public List<NewStockItem> getTodayStocks() {
		if (applyList!=null) {
			List<NewStockItem> newStocks = applyList.items;
			if (newStocks!=null && !newStocks.isEmpty()) {
				String today = DateUtil.getDateString(0);
				List<NewStockItem> todayStocks = new ArrayList<NewStockItem>();
				for (NewStockItem item : newStocks) {
					// applyDate must equal the string from DateUtil.getDateString(0) exactly, so
					// both must use the same format; null items are skipped.
					if(item != null && TextUtils.equals(item.applyDate, today)) {
						todayStocks.add(item);
					}
				}
				return todayStocks;
			}
		}
		// Returns null when there is no list or the list is empty, but an empty list when items
		// exist and none is for today.
		return null;
	}
	
	public ApplyList getApplyList() {
		return applyList;
	}
	
	/**
	 * 更新申购列表，请求时传递参数 all = yes
	 */
	public void refreshFromNetwork() {
		ThreadPool.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				new SimpleDateFormat("yyyy-MM-dd");
				String url = HexinApplication.getInstance()
						.getResources()
						.getString(R.string.today_newstock_url)
						+ "&all=yes&date=" + DateUtil.getDateString(-1);
				String applyListString = HexinUtils.requestJsonString(url);
				// An empty or null response leaves applyList and the cache file unchanged and
				// notifies no listener.
				if (!TextUtils.isEmpty(applyListString)) {
					applyList = ApplyList.parse(applyListString);
					ConfigFileReader.writeText(HexinApplication.getInstance(),
							"applystock_list.txt",
							applyListString);
					if (listeners != null) {
						for (NewStockListener listener : listeners) {
							if (listener != null) {
								listener.onApplyListChanged(getTodayStocks());
							}
						}
					}
				}
				SyncCoordinator.getInstance().sync();
			}
		});
	}
	public interface NewStockListener{
		void onApplyListChanged(List<NewStockItem> newApplyList);
	}
	
	public void addListener(NewStockListener listener){
		if (listeners == null) {
			// A CopyOnWriteArrayList lets the refresh thread iterate while listeners are added or
			// removed; the list is created only on the first add.
			listeners = new CopyOnWriteArrayList<NewStockListener>();
		}
		listeners.add(listener);
	}
	
	public void removeListener(NewStockListener listener){
		if (listeners != null) {
			listeners.remove(listener);
		}
	}
	
	public static class NewStockItem {
		public String stockCode;
		public String stockName;
		public String marketType;
		public String issuePrice;
		public String purchaseCode;
		public String applyDate;
	}
	
}
