/*
 * Finds stocks for a keyword and resolves a stock's market, posting every result as a Message to
 * the Handler given to the constructor. Work runs on ThreadPool's executor. A search tries the
 * HTTP service first and falls back to SQL on the local hx_stocklist table when offline, after a
 * failed request, or when the reply yields nothing. requestSerial, bumped by each search, lets a
 * stale HTTP reply be discarded. requestFailed, set when the service answers with an unaccepted
 * code, keeps later calls off the network. Market lookups try the local database, then HTTP, then
 * a middleware request through MarketReceiver.
 */
package unnamed;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * @description 搜索逻辑辅助类。主要是连接本地DB和服务器搜索功能
 */
public class StockSearchClient {
	public static final String TAG = "StockSearchClient";
	/**搜索超时时间**/
	public final static int SEARCH_TIMEOUT_MS = 3000;
	public final static int QUERY_TIMEOUT_MS = 3000;
	public final static int MAX_RESULTS = 200;
	/**表栏名**/
	public final static String TABLE_NAME = "hx_stocklist";
	public final static String COLUMN_CODE = "code";
	public final static String COLUMN_FREQUENCY = "frequency";
	public final static String COLUMN_MARKET_ORDER = "market_order";
	/**
	 * Expands to "frequency DESC , market_order  ASC , code ASC". It is used only for all-digit
	 * queries that contain a 0 and are not 3 or 4 digits long.
	 */
	public final static String ORDER_BY_FREQUENCY_MARKET_CODE = COLUMN_FREQUENCY
	+ " DESC , " + COLUMN_MARKET_ORDER + "  ASC , " + COLUMN_CODE
	+ " ASC";
	/**
	 * A response code accepted alongside 200; in requestStockMarket it means the service found
	 * nothing.
	 */
	public final static int STATUS_ERROR = -2;
	/**返回给Handler的消息类型**/
	public final static int MSG_SEARCH_START = 1001;
	/**
	 * MSG_SERVICE_RESULT and MSG_DB_RESULT carry an ArrayList of StockInfo in obj and the keyword
	 * under BUNDLE_KEY_QUERY. MSG_NO_RESULT carries nothing, and MSG_MARKET_RESULT carries the
	 * resolved list.
	 */
	public final static int MSG_SERVICE_RESULT = 1002;
	public final static int MSG_NO_RESULT = 1003;
	public final static int MSG_DB_RESULT = 1004;
	public final static int MSG_MARKET_RESULT = 1005;
	public final static int MSG_FAILED = 1006;
	public final static int MSG_TIMEOUT = 1007;
	/**消息中保存搜索关键字的key**/
	public final static String BUNDLE_KEY_QUERY = "bundle_key";
	
	public static final String KEY_TYPE = "type";
	public final static String EMPTY_STRING = "";
	public final static String ENCODING_UTF8 = "utf-8";
	/**网络搜索失败标记**/
	public boolean requestFailed;
	/**
	 * Read inside the worker when it runs and compared again after the HTTP reply; if a newer
	 * search has incremented it meanwhile, the reply is dropped. Example: search "60" runs with
	 * serial 2, then search "600" bumps the serial to 3 before the first reply arrives, so 2 != 3
	 * and the first reply is ignored.
	 */
	public int requestSerial = 1;//request 编号。每次累加
	/**
	 * 用于返回搜索结果的Handler
	 * **/
	public Handler handler = null;
	
	public MarketReceiver marketReceiver;
	
	/**
	 * A null handler throws IllegalArgumentException, since the result paths post to it without
	 * checking.
	 */
	public StockSearchClient(Handler h) {
		this.handler = h;
		if(this.handler == null){
			throw new IllegalArgumentException("handle is null...");
		}
	}
	/**
	 * 模糊搜索:自动选择网络方式或本地数据库方式进行股票搜索
	 * 1.搜索字符为空，直接返回
	 * 2.网络请求失败，或网络没有链接则进行数据库搜索
	 * 3.请求数据库
	 * **/
	public void search(String key_word) {
		searchWithUrlSuffix(key_word, EMPTY_STRING);
	}
	
	public void searchWithUrlSuffix(final String key_word,
			final String urlSuffix) {
		// Null or empty keywords return without posting any message.
		if (TextUtils.isEmpty(key_word)) {
			return;
		}
		// Bumped on the calling thread before the task is queued, so a request still in flight for
		// an older keyword fails its serial check.
		requestSerial++;
		ThreadPool.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				// While requestFailed is set, or with no connection, the network is skipped
				// entirely.
				if (requestFailed || !NetworkState.isConnected()) {
					searchLocalDb(key_word);
				} else {
					// The resource string plus urlSuffix is later used as a String.format pattern,
					// so a percent sign in the suffix is read as a format directive.
					String url = ResourceProvider.getInstance().getString(
							R.string.stock_search_url_extended)
					+ urlSuffix;
					// A false return covers unsuccessful, stale, unaccepted, empty and unparseable
					// replies; each one falls back to the local database.
					if (!requestStockSearchString(key_word, requestSerial, url)) {
						searchLocalDb(key_word);
					}
				}
			}
		});
	}
	
	/**
	 * 模糊搜索本地数据库股票
	 * @param query 股票关键字
	 */
	private void searchLocalDb(String query) {
		// Posts MSG_NO_RESULT when the query yields no cursor or no rows. Otherwise it posts
		// MSG_DB_RESULT with the rows copied into StockInfo objects.
		LogUtil.info("AM_SEARCHER", "StockSearchClient searchHexinDB");
		Cursor c = queryLocal(query);
		if (c == null || c.getCount() <= 0) {
			handler.sendEmptyMessage(MSG_NO_RESULT);
		} else {
			Message msg = new Message();
			msg.what = MSG_DB_RESULT;
			msg.obj = cursorToStocks(c);
			Bundle data = new Bundle();
			data.putString(BUNDLE_KEY_QUERY, query);
			msg.setData(data);
			handler.sendMessage(msg);
		}
		// The cursor can be closed here because the message carries the copied list, not the
		// cursor.
		DatabaseService.closeCursor(c);
	}
	
	/**
	 * 模糊搜索本地数据库接口
	 * @param key_word 股票关键字
	 */
	public Cursor queryLocal(CharSequence key_word) {
		// Null and empty input give a null cursor before any SQL is built.
		Cursor c = null;
		if (key_word == null || key_word.length() < 1) {
			return null;
		}
		c = queryLocalStocks(key_word);
		return c;
	}
	
	/**
	 * 搜索本地数据库股票
	 * @param key_word 关键词
	 */
	private Cursor queryLocalStocks(CharSequence key_word) {
		Cursor stockCursor = null;
		if (key_word == null || key_word.length() == 0) {
			return stockCursor;//返回空结果集
		}
		// Used only by the 3- and 4-digit cases to build a padded exact code.
		StringBuffer sb = new StringBuffer();
		
		String sql = null;
		// 转义单引号，防止拼接SQL时被注入
		String key_text = key_word.toString().toUpperCase().replace("'", "''");
		
		if (isDigits(key_text)) {
			String orderBy;
			// This ordering applies only to the general digit branch; the 3- and 4-digit branches
			// carry their own ORDER BY.
			if (key_text.contains("0")) {
				orderBy = ORDER_BY_FREQUENCY_MARKET_CODE;
			} else {
				orderBy = "frequency DESC, length(pinyin_key) ASC, length(code_key) ASC";
			}
			// Example: "519" matches code "600519" exactly, or any code or name containing "519".
			if (key_text.length() == 3) {
				sb.append("600").append(key_text);//三位正序补零为600
				sql = String
				.format("SELECT * FROM %s WHERE code = '%s' or code LIKE '%%%s%%' or name LIKE '%%%s%%' order by frequency DESC, market_order DESC",
						TABLE_NAME, sb.toString(), key_text,
						key_text);
			}else if (key_text.length() == 4) {
				// Example: "1234" matches code "001234" exactly, or any code or name containing
				// "1234".
				sb.append("00").append(key_text);//四位正序补零为00
				sql = String
				.format("SELECT * FROM %s WHERE code = '%s' or CODE like  '%%%s%%' or name LIKE '%%%s%%' order by frequency DESC,CODE ASC",
						TABLE_NAME, sb.toString(), key_text,
						key_text);
			}else {
				// Other lengths, such as "60" or "600519", match by substring only. GROUP BY code
				// keeps one row per code, and the explicit column list puts code, name, pinyin and
				// market at indexes 1 to 4 for cursorToStocks.
				sql = String
				.format("SELECT %s FROM %s WHERE code LIKE '%%%s%%' or name LIKE '%%%s%%' GROUP BY %s ORDER BY %s",
						"_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order",
						TABLE_NAME, key_text, key_text, COLUMN_CODE,
						orderBy);
			}
			
		} else if (isLetterQuery(key_text)) {
			
			// Letter queries match pinyin by prefix and code by substring, ranked by market_order
			// first and then by shorter pinyin.
			sql = String
			.format("SELECT %s FROM %s WHERE pinyin LIKE '%s%%' or code LIKE '%%%s%%' GROUP BY %s ORDER BY %s",
					"_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order",
					TABLE_NAME, key_text, key_text, COLUMN_CODE,
					"market_order DESC,length(pinyin) ASC, frequency DESC, pinyin ASC");
		} else if (isEmptyQuery(key_text)) {
			sql = String
			.format("SELECT %s FROM %s WHERE pinyin LIKE '%s%%' or name LIKE '%s%%' GROUP BY %s ORDER BY %s",
					"_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order",
					TABLE_NAME, key_text, COLUMN_CODE,
					"length(name) ASC, frequency DESC, length(pinyin_key) ASC");
		}
		// sql stays null when no branch applies, which gives a null cursor; every query is capped
		// at 100 rows.
		if (sql != null) {
			stockCursor = MiddlewareProxy.queryWithSql(sql + " LIMIT 100");
		}
		return stockCursor;
	}
	
	private boolean isEmptyQuery(String query) {
		if (query != null) {
			Pattern pattern = Pattern.compile("");
			return pattern.matcher(query).matches();
		}
		return false;
	}
	
	/**
	 * Matches only a whole string of ASCII digits: "600519" passes, "60a" does not.
	 */
	private boolean isDigits(String query) {
		if (query != null) {
			Pattern pattern = Pattern.compile("[0-9]+");
			return pattern.matcher(query).matches();
		}
		return false;
	}
	
	private boolean isLetterQuery(String query) {
		if (query != null) {
			Pattern pattern = Pattern.compile("");
			return pattern.matcher(query).matches();
		}
		return false;
	}
	
	
	/**
	 * 将数据库查询游标结果转换成股票结果集
	 * @param cursor 查询游标
	 */
	private ArrayList<StockInfo> cursorToStocks(Cursor cursor) {
		// Returns null for a null or empty cursor. Columns are read by position (1 code, 2 name, 3
		// pinyin, 4 market as an int). This matches the explicit column lists; with SELECT * the
		// table's own column order decides.
		ArrayList<StockInfo> stocks = null;
		if (cursor != null) {
			int count = cursor.getCount();
			if (count > 0) {
				stocks = new ArrayList<StockInfo>(count);
				for (int i = 0; i < count; i++) {
					if (cursor.moveToPosition(i)) {
						// Rows are skipped when the cursor has fewer than five columns, since
						// index 4 would not exist.
						if (cursor.getColumnCount() > 4) {
							StockInfo stock = new StockInfo(
									cursor.getString(2),// 股票名称
									cursor.getString(1), // 股票代码
									String.valueOf(cursor.getInt(4)), // 市场编号
									cursor.getString(3)); // 股票拼音
							stocks.add(stock);
						}
					}
				}
			}
		}
		
		return stocks;
	}
	
	
	/**
	 * 远程网络搜索股票
	 * @param key_word 关键词
	 * @param reqPackageId 当前请求包ID
	 * @param urlForamt 请求服务端 url格式
	 * @return 请求完成状态
	 */
	private boolean requestStockSearchString(final String key_word, int reqPackageId,
			String urlForamt) {
		// 请求数据
		String requestContext = key_word;
		// Returns true only when an up-to-date reply with code 200 or STATUS_ERROR parses to at
		// least one stock; that list is then posted as MSG_SERVICE_RESULT. An accepted code clears
		// requestFailed and any other code sets it. An unsuccessful or stale reply leaves it
		// unchanged.
		try {
			// UTF-8 is supported on every Java platform; if encoding ever failed, the raw keyword
			// would be sent.
			requestContext = URLEncoder
			.encode(key_word, ENCODING_UTF8);
		} catch (UnsupportedEncodingException e1) {
			LogUtil.printStackTrace(e1);
		}
		String url = String.format(urlForamt, requestContext);
		// 请求数据
		LogUtil.info("AM_SEARCHER", "StockSearchClient requestStockSearchString url=" + url);
		HttpResponse<String> result;
		//第一步：请求网络获取搜索结果
		result = HttpClientFactory.get(url.trim())
				.setTimeout(SEARCH_TIMEOUT_MS).execute();
		if (result.isSuccessful()) {//第二步：判断返回状态、返回数据有效性、编号有效性
			// Compares the serial passed in when the task ran with the current one; a newer search
			// makes this reply stale.
			if (reqPackageId == requestSerial) {
				LogUtil.info("AM_SEARCHER", "StockSearchClient requestStockSearchString msg.code=" + result.getCode());
				if(result.getCode() == 200|| result.getCode() == STATUS_ERROR){
					requestFailed = false;
					if (!TextUtils.isEmpty((CharSequence) result.get())) {
						ArrayList<StockInfo> stockList = parseSearchResponse(result.get());
						if (stockList != null && stockList.size() > 0) {
							dispatchServiceResult(stockList, key_word);
							return true;
						}
					}
				}else{
					requestFailed = true;
				}
			}
		}
		return false;
	}
	/**
	 * 向远程请求代码所在的市场
	 * @param stock 股票
	 * @param reqPackageId 当前请求包ID
	 * @param urlForamt 请求服务端 url格式
	 * @return market 市场ID
	 */
	private String requestStockMarket(StockInfo stock, int reqPackageId, String urlForamt) {
		// 请求数据
		String market = EMPTY_STRING;
		// Returns EMPTY_STRING when the code is empty, the reply is unsuccessful, stale,
		// STATUS_ERROR or empty, or no returned row matches. A row matches when its code equals
		// the stock's code and either the normalized names agree or MarketChecker.isSameMarket
		// accepts the stock's marketType and the row's marketId.
		if (stock == null || TextUtils.isEmpty(stock.stockCode)) {
			return market;
		}
		String requestContext = stock.stockCode;
		try {
			requestContext = URLEncoder
			.encode(requestContext, ENCODING_UTF8);
		} catch (UnsupportedEncodingException e1) {
			LogUtil.printStackTrace(e1);
		}
		String url = String.format(urlForamt, requestContext);
		// 请求数据
		LogUtil.info("AM_SEARCHER", "StockSearchClient requestStockSearchString url=" + url);
		HttpResponse<String> result;
		//第一步：请求网络获取搜索结果
		result = HttpClientFactory.get(url.trim())
				.setTimeout(SEARCH_TIMEOUT_MS).execute();
		if (result.isSuccessful()) {//第二步：判断返回状态、返回数据有效性、编号有效性
			if (reqPackageId == requestSerial) {
				LogUtil.info("AM_SEARCHER", "StockSearchClient requestStockSearchString response.code=" + result.getCode());
				if(result.getCode() == 200 || result.getCode() == STATUS_ERROR){
					// Here STATUS_ERROR means no result, so the method returns before
					// requestFailed is cleared.
					if (result.getCode() != 200 && result.getCode() == STATUS_ERROR) {
						return EMPTY_STRING;//未搜到结果
					}
					requestFailed = false;
					if (!TextUtils.isEmpty((CharSequence) result.get())) {
						TextCache.cache(result.get());
						ArrayList<StockInfo> stockList = parseSearchResponse(result.get());
						StockInfo receivedInfo = null;
						if (stockList != null && stockList.size() > 0) {
							// A single row is checked on its own; with several rows, the loop
							// below takes the first that matches.
							if (stockList.size() == 1 && stockList.get(0) != null) {
								String fixedStockName = normalizeText(stock.stockName);
								String fixedReceiveStockName = normalizeText(stockList.get(0).stockName);
								if (TextUtils.equals(stock.stockCode,
										stockList.get(0).stockCode)
										&& (TextUtils.equals(fixedReceiveStockName,
												fixedStockName) || MarketChecker
												.isSameMarket(stock.marketType,
														stockList.get(0).marketId))) {
									market = stockList.get(0).marketId;
									receivedInfo = stockList.get(0);
								}
							} else {
								String fixedStockName = normalizeText(stock.stockName);
								for (StockInfo currentStock : stockList) {
									if (TextUtils.equals(stock.stockCode,
											currentStock.stockCode)
											&& (TextUtils.equals(normalizeText(currentStock.stockName),
													fixedStockName)
													|| MarketChecker
													.isSameMarket(
															stock.marketType,
															currentStock.marketId))) {
										market = currentStock.marketId;
										receivedInfo = currentStock;
										break;
									}
								}
							}
							// The matched row's name is normalized before it is saved.
							if (receivedInfo != null) {
								// 补充本地数据库
								String symbolStockName = normalizeText(receivedInfo.stockName);
								receivedInfo.stockName = symbolStockName;
								MiddlewareProxy.updateStockInfoToDb(receivedInfo);
							}
						}
						// A reply with rows but no match also ends here, returning EMPTY_STRING.
						return market;
					}
				}else{
					requestFailed = true;
				}
			}
		}
		// Reached for unsuccessful, stale or unaccepted replies; both serials are logged for
		// comparison.
		LogUtil.info("AM_SEARCHER",
				"" + requestSerial + ",reqPackageId" + reqPackageId);
		return market;
	}
	
	/**
	 * 判断关键字是否包含匹配字符
	 * @param key_word 关键词
	 */
	private boolean containsMatch(String key_word) {
		if (key_word != null) {
			Pattern pattern = Pattern.compile("");
			return pattern.matcher(key_word).find();
		}
		return false;
	}
	/**
	 * 规范化字符串，同时去除掉所有的空格
	 * @param text    -- 输入的文本
	 * @return    格式化之后的文本
	 */
	private String normalizeText(final String text) {
		// Trims the text and removes ASCII spaces only, then applies TextCodec.normalize; null or
		// empty text gives EMPTY_STRING. Example: " A B C" becomes "ABC" before TextCodec runs.
		String result = EMPTY_STRING;
		if (!TextUtils.isEmpty(text)) {
			result = TextCodec.normalize(text.trim().replaceAll(" ", EMPTY_STRING));
		}
		return result;
	}
	
	/**
	 * 解析返回的搜索结果文本
	 * @param responseText 返回的文本数据
	 * **/
	private ArrayList<StockInfo> parseSearchResponse(final String responseText) {
		LogUtil.info("AM_SEARCHER", "StockSearchClient parseStockSearchData");
		// Expects one stock per line as code|name|pinyin|market, and the do-while(false) block
		// exists only for the early breaks. Lines with fewer than four fields are skipped and
		// extra fields are ignored. Null or empty text returns null; otherwise a list is returned,
		// possibly empty. Example: "600000|AB|ab|17" gives code 600000, name AB, pinyin ab and
		// market 17.
		ArrayList<StockInfo> stockList = null;
		do {
			if (responseText == null || EMPTY_STRING.equals(responseText)) {
				break;
			}
			final String[] stocksStr = responseText.split("\n");
			if (stocksStr == null || stocksStr.length <= 0) {
				break;
			}
			stockList = new ArrayList<StockInfo>();
			final int stockNumber = stocksStr.length;
			for (int stockIndex = 0; stockIndex < stockNumber; stockIndex++) {
				final String stockStr = stocksStr[stockIndex];
				final String[] stockValue = stockStr
				.split("\\|");
				if (stockValue != null && stockValue.length >= 4) {
					StockInfo stockInfo = new StockInfo();
					stockInfo.stockCode = stockValue[0];
					stockInfo.stockName = stockValue[1];
					stockInfo.pinyin = stockValue[2];
					stockInfo.marketId = stockValue[3];
					stockList.add(stockInfo);
				}
			}
		} while (false);
		return stockList;
	}
	
	
	
	
	/**
	 * 分发服务器返回的数据
	 * @param stocks 股票结果项
	 * @param key_word 关键词
	 */
	private void dispatchServiceResult(ArrayList<StockInfo> stocks, String key_word) {
		LogUtil.info("AM_SEARCHER", "StockSearchClient dispatchShowServiceData");
		// The keyword travels in the bundle, so the handler receives it alongside the list.
		Message msg = new Message();
		msg.what = MSG_SERVICE_RESULT;
		msg.obj = stocks;
		Bundle data = new Bundle();
		data.putString(BUNDLE_KEY_QUERY, key_word);
		msg.setData(data);
		handler.sendMessage(msg);
	}
	
	
	/**
	 * 异步获取股票代码获取市场
	 */
	public void resolveMarketAsync(ArrayList<StockInfo> stocks,
			final String extendStr) {
		// A null or empty list posts nothing. Each stock's name is normalized in place, then its
		// market comes from the local database or, if that is empty and the network is usable,
		// from requestStockMarket. A stock that resolves nowhere gets an empty marketId. All
		// stocks go out together, in input order, as MSG_MARKET_RESULT.
		if (stocks == null || stocks.size() <= 0) {
			return;
		}
		ThreadPool.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				ArrayList<StockInfo> result = new ArrayList<StockInfo>();
				for (StockInfo stock : stocks) {
					stock.stockName = normalizeText(stock.stockName);
					String market = MiddlewareProxy
					.getStockMarketByCodeAndName(stock);// 1.从本地数据库获取
					if (TextUtils.isEmpty(market) && !requestFailed
							&& NetworkState.isConnected()) {
						// 2.从网络获取
						String url = ResourceProvider.getInstance()
						.getString(R.string.stock_search_url_extended)
						+ extendStr;
						// Passes the current serial, so the reply is dropped only if a search
						// starts during the request.
						market = requestStockMarket(stock, requestSerial,
								url);
					}
					stock.marketId = market;
					result.add(stock);
				}
				Message msg = new Message();
				msg.what = MSG_MARKET_RESULT;
				msg.obj = result;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}
		});
	}
	
	/**
	 * 异步获取股票代码获取市场
	 */
	public void resolveMarketAsync(StockInfo stock, final String extendStr,
			final int what) {
		// A null stock posts nothing. Unlike the list version, a market found nowhere triggers a
		// middleware request through MarketReceiver, whose reply is posted later with the same
		// what. A market that is found is posted at once.
		if (stock == null) {
			return;
		}
		ThreadPool.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				String market = MiddlewareProxy
				.getStockMarketByCodeAndName(stock);// 1.从本地数据库获取
				if (TextUtils.isEmpty(market) && !requestFailed
						&& NetworkState.isConnected()) {
					// 2.本地获取不成功从网络获取
					String url = ResourceProvider.getInstance()
					.getString(R.string.stock_search_url_extended)
					+ extendStr;
					market = requestStockMarket(stock, requestSerial,
							url);
				}
				if (TextUtils.isEmpty(market)) {
					// One receiver is created lazily and reused, and each requestMarket call
					// overwrites its stock and msgWhat.
					if (marketReceiver == null) {
						marketReceiver = new MarketReceiver();
					}
					marketReceiver.requestMarket(stock, what);
				} else {
					stock.marketId = market;
					Message msg = new Message();
					msg.what = what;
					msg.obj = stock;
					handler.sendMessage(msg);
				}
			}
		});
	}
	
	/**
	 * 
	 * 搜索股票的市场地的Receiver
	 * 该Receiver中保存两个变量：需要求市场的股票实体和msg的what参数
	 */
	public class MarketReceiver extends BaseReceiver {
		public StockInfo stock;
		public int msgWhat;
		/**
		 * A null stock is ignored. Otherwise the stock and what code are kept for receive, and the
		 * request is sent with this receiver's instance id and the buildSearchParams text.
		 */
		public void requestMarket(StockInfo stock,
				int msgWhat) {
			if (stock == null) {
				return;
			}
			this.stock = stock;
			this.msgWhat = msgWhat;
			String codeStr = buildSearchParams(stock.stockCode);
			MiddlewareProxy.request(8001,
					8002, getInstanceId(),
					codeStr);
		}
		
		@Override
		public void receive(UiMessage response) {
			// Unregisters from Dispatcher first, then posts the stock whether or not the reply was
			// a StuffTableStruct. For any other reply, marketId stays as it was.
			Dispatcher.removeInstance(this);
			if (response instanceof StuffTableStruct) {
				stock.marketId = resolveStuffMarket(
						(StuffTableStruct) response, stock);
			}
			Message msg = new Message();
			msg.what = msgWhat;
			msg.obj = stock;
			handler.sendMessage(msg);
		}
	}
	/**
	 * 搜索发送参数
	 */
	private String buildSearchParams(String code) {
		// Builds newline-separated key=value lines, adding codelen only for five-character codes.
		// Example: "12345" gives match_stock=12345, startlimit=0, endlimit=20 and codelen=5 on
		// separate lines.
		StringBuilder sb = new StringBuilder();
		// 请求信息
		sb.append("match_stock=").append(code);
		sb.append("\nstartlimit=").append(0);
		sb.append("\nendlimit=").append(20);
		if (code.length() == 5) {
			sb.append("\ncodelen=").append(5);
		}
		String pramastr = sb.toString();
		return pramastr;
	}
	/**
	 * 解析泛型数据获取市场name
	 * 
	 * @param stuffTableStruct
	 *            解析包
	 * @return 返回解析结果
	 */
	private String resolveStuffMarket(StuffTableStruct stuffTableStruct,
			StockInfo stock) {
		// Walks the rows and returns the market of the first row whose name and code both equal
		// the stock's exactly, without normalization. No match, or no rows, gives EMPTY_STRING.
		int size = stuffTableStruct.getRow();
		String names[] = stuffTableStruct
		.getData(55);
		String codes[] = stuffTableStruct
		.getData(4);
		String market[] = stuffTableStruct
		.getData(2);
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				if (names[i].equals(stock.stockName)
						&& codes[i].equals(stock.stockCode)) {
					return market[i];
				}
			}
		}
		return EMPTY_STRING;
	}
}
