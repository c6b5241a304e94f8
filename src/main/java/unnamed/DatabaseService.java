/*
 * Keeps two SQL stores behind one object: hexinDb holds the stock list (hx_stocklist) and
 * per-table version numbers (hx_version), and recordDb holds search history (hx_searchlog) and
 * news logs (hx_newslog). Every statement is built as a string, with text escaped by sqlString and
 * market ids passed through sqlNumber, and then run by four helpers that do nothing when their
 * store is null. Stock lookups share a one-entry cache in lastStockInfo. Search and news logs are
 * capped by deleting their oldest rows before inserting. Recent-history queries read codes from
 * recordDb and then fetch the matching stock rows from hexinDb.
 */
package unnamed;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

public class DatabaseService {

	/**
	 * First element of each row passed to applyStockChanges that turns the row into an INSERT;
	 * DELETE_PREFIX turns it into a DELETE.
	 */
	public static final String ADD_PREFIX = "+";
	public static final String DELETE_PREFIX = "-";
	/**
	 * reachSearchLogMax reports the cap once hx_searchlog holds this many rows, so recordSearchLog
	 * drops the oldest entry before adding a new one.
	 */
	public static final int MAX_SEARCH_LOG = 50;
	public static final int MAX_NEWS_PER_PART = 160; // 每type咨询最大条数
	/**
	 * Store for hx_stocklist and hx_version; every method named with Hexin, the version methods
	 * and the stock-change methods go here.
	 */
	public SqlProxy hexinDb;
	/**
	 * Store for hx_searchlog and hx_newslog, reached only through executeRecordSql and
	 * queryRecordSql, except in release and close.
	 */
	public RecordDatabase recordDb;

	public static final String TAG = "DatabaseService";

	public static final int[] SUPPORTED_TYPES = new int[] {0x11, 0x12, 0x13, 0x14, 0x21, 0x22, 0x23, 0x24, 0x90, 0x92};
	/**
	 * One-entry cache shared by queryStockInfo and queryStockInfoByName. Each database hit
	 * replaces it, and a request matching it returns it without a query.
	 */
	public SelfStock lastStockInfo = null;
	public static final int STATE_NONE = 0;
	public static final int MAX_RECORD_COUNT = 50;

	public DatabaseService(SqlProxy sqlProxy, RecordDatabase recordDatabase) {
		hexinDb = sqlProxy;
		recordDb = recordDatabase;
	}
	
	/**
	 * Runs a write on hexinDb. When hexinDb is null the statement is dropped without any error.
	 */
	public void executeHexinSql(String sql) {
		LogUtil.d(TAG, "DatabaseService:executeSqlInHexin()_sql=" + sql);
		if(hexinDb != null) {
			hexinDb.execSql(sql);
		}
	}
	
	/**
	 * Returns null when hexinDb is null, so every caller must null-check the cursor and close it.
	 */
	public Cursor querySqlInHexin(String sql) {
		LogUtil.d(TAG, "DatabaseService:querySqlInHexin()_sql=" + sql);
		if(hexinDb != null) {
			return hexinDb.querySql(sql);
		}
		return null;
	}
	
	/**
	 * Private counterpart of executeHexinSql for recordDb, with the same silent skip when the
	 * store is null.
	 */
	private void executeRecordSql(String sql) {
		LogUtil.d(TAG, "DatabaseService:executeSqlInRecord()_sql=" + sql);
		if(recordDb == null) {
    		return;
    	}
    	recordDb.execSqlCode(sql);
	}
	
	/**
	 * Returns null when recordDb is null. Callers own the returned cursor and must close it.
	 */
	private Cursor queryRecordSql(String sql) {
		LogUtil.d(TAG, "DatabaseService:querySqlInRecord()_sql=" + sql);
		if(recordDb == null) {
			return null;
		}
    	return recordDb.query2(sql);
	}

	/**
	 * 查询数据库中是否存在该股票
	 * 
	 * @param stock
	 * @return
	 */
	private boolean isStockInDb(StockInfo stock) {
		// A row matching both code and market counts as present. The cursor is closed only on that
		// branch.
		boolean exist = false;
		Cursor cursor = querySqlInHexin("select code from hx_stocklist where code="
				+ sqlString(stock.stockCode) + " and market=" + sqlString(stock.marketId));
		if (cursor != null && cursor.getCount() > 0) {
			exist = true;
			cursor.close();
		}
		return exist;
	}

	/**
	 * 根据代码和市场更新名称和拼音，不存在则插入
	 * 
	 * @param stock
	 *            name和market不能为空，pinyin为可选项
	 */
	public void saveStockInfo(StockInfo stock) {
		// A name of null, "" or "--", or a missing market, ends the call without writing, so
		// placeholder names never reach the table.
		if (stock == null || stock.stockName == null
				|| "".equals(stock.stockName) || "--".equals(stock.stockName)
				|| stock.marketId == null || "".equals(stock.marketId)) {
			return;
		}
		StringBuffer sql = null;
		if (isStockInDb(stock)) {
			// 更新
			sql = new StringBuffer("update hx_stocklist set name=")
					.append(sqlString(stock.stockName));
			// Pinyin is set only when non-empty, so an update without pinyin keeps the stored
			// value instead of blanking it.
			if (!TextUtils.isEmpty(stock.pinyin)) {
				sql.append(", pinyin=").append(sqlString(stock.pinyin));
			}
			sql.append(" where code=").append(sqlString(stock.stockCode))
					.append(" and market=").append(sqlString(stock.marketId));
		} else {
			// For a new row, pinyin is left out of the column list when it is empty. The stored
			// pinyin then takes the column default.
			if (!TextUtils.isEmpty(stock.pinyin)) {
				// 插入
				sql = new StringBuffer(
						"insert into hx_stocklist(code,name,market,pinyin)")
						.append(" values(").append(sqlString(stock.stockCode)).append(",")
						.append(sqlString(stock.stockName)).append(",").append(sqlString(stock.marketId))
						.append(",").append(sqlString(stock.pinyin)).append(")");
			} else {
				sql = new StringBuffer(
						"insert into hx_stocklist(code,name,market)").append(
						" values(").append(sqlString(stock.stockCode)).append(",")
						.append(sqlString(stock.stockName)).append(",").append(sqlString(stock.marketId))
						.append(")");
			}
		}
		executeHexinSql(sql.toString());
	}

	/**
	 * 根据代码和名称查询股票信息
	 * 
	 * @param stock
	 *            code和name都不能为空，否则不查询
	 * @return 查询结果；无匹配记录时为null
	 */
	private SelfStock queryStockInfoByName(StockInfo stock) {
		if (stock == null || TextUtils.isEmpty(stock.stockCode)
				|| TextUtils.isEmpty(stock.stockName)) {
			return null;
		}

		// Cache hit on code plus name. TextUtils.equals treats two nulls as equal, but the guard
		// above has already ruled out empty values.
		if (null != lastStockInfo
				&& TextUtils.equals(stock.stockCode, this.lastStockInfo.getCode())
				&& TextUtils
						.equals(stock.stockName, this.lastStockInfo.getName())) {
			return lastStockInfo;
		}

		Cursor cursor = null;
		StringBuffer sql = new StringBuffer()
				.append("select _id, code, name, pinyin, market, star from hx_stocklist where code = ")
				.append(sqlString(stock.stockCode))
				.append(" and name = ").append(sqlString(stock.stockName))
				.append(" order by pinyin_key asc");

		// Only the first row is used. With several matches, the one with the smallest pinyin_key
		// wins.
		try {
			cursor = querySqlInHexin(sql.toString());
			if (cursor != null && cursor.moveToFirst()) {
				String code = cursor.getString(1);
				String name = cursor.getString(2);
				String pinyin = cursor.getString(3);
				String market = cursor.getString(4);
				String star = cursor.getString(5);

				lastStockInfo = new SelfStock(code, name, pinyin, market, star);
			} else {
				// Returns null on no match without clearing lastStockInfo. The finally block still
				// closes the cursor.
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return lastStockInfo;
	}

	private SelfStock queryStockInfo(StockInfo stock) {
		if (stock == null || TextUtils.isEmpty(stock.stockCode)) {
			return null;
		}

		// Cache hit on code plus market. A request with a null marketId matches only a cached
		// stock whose market is also null.
		if (null != lastStockInfo
				&& stock.stockCode.equals(this.lastStockInfo.getCode())
				&& TextUtils
						.equals(stock.marketId, this.lastStockInfo.getMarket())) {
			return lastStockInfo;
		}

		Cursor cursor = null;
		StringBuffer sb = new StringBuffer();
		sb.append("select _id, code, name, pinyin, market, star from hx_stocklist where code = ");
		sb.append(sqlString(stock.stockCode));
		// Without a market, the code alone selects the row, and "limit 1" with the pinyin_key
		// ordering picks one when the code exists in several markets.
		if (stock.hasMarket()) {
			sb.append(" and market=");
			sb.append(sqlNumber(stock.marketId));
		}
		sb.append(" order by pinyin_key asc limit 1");
		try {
			cursor = querySqlInHexin(sb.toString());
			if (cursor != null && cursor.moveToFirst()) {
				String code = cursor.getString(1);
				String name = cursor.getString(2);
				String pinyin = cursor.getString(3);
				String market = cursor.getString(4);
				String star = cursor.getString(5);

				lastStockInfo = new SelfStock(code, name, pinyin, market, star);
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error("AM_DATAARCHIVING", "DatabaseService_queryStockInfo:info=" + e.getMessage());
		} finally {
			closeCursor(cursor);
		}
		return lastStockInfo;
	}
	
	/**
     * 根据代码、市场查询股票名称
     * @param stock <br>
     * 属性code不能为空，否则不查询
     *            <br>若有market，则使用代码和市场进行查询；否则只使用代码进行查询
     */
    public String queryNameByCode(StockInfo stock) {
        // Lookup by code and market, served from lastStockInfo when possible.
        SelfStock ss = queryStockInfo(stock);
        if (ss != null) {
            return ss.getName();
        }
        return null;
    }

    /**
     * 根据代码和名称查询对应StockInfo中没有的属性：市场
     * @param stockInfo 属性code/name都存在，否则不查询
     */
    public String queryMarketByCodeAndName(StockInfo stockInfo) {
        // Lookup by code and name, which fills in the market the caller lacks. Returns null when
        // either field is empty or there is no match.
        SelfStock selfStock = queryStockInfoByName(stockInfo);
        if (selfStock != null) {
            return selfStock.getMarket();
        }
        return null;
    }

    /**
     * 根据代码查询对应StockInfo中没有的属性：市场
     * @param stockInfo 属性code不能为空，否则不查询
     *            <br>若有market，则使用代码和市场进行查询；否则只使用代码进行查询
     * @return 返回市场字段
     */
    public String queryMarketByCode(StockInfo stockInfo) {
        // Same lookup as queryNameByCode, but returns the market column of the found row.
        SelfStock selfStock = queryStockInfo(stockInfo);
        if (selfStock != null) {
            return selfStock.getMarket();
        }
        return null;
    }

    /**
     * 查询版本号
     * @param tableName 表名
     * @return 返回版本号
     */
    public int getVersion(String tableName) {
        StringBuffer sql = new StringBuffer()
        .append("select version from hx_version where name = " + sqlString(tableName));
        Cursor cursor = null;
        // -1 is returned when hx_version has no row for the name, when the stored value is null,
        // or when parsing fails.
        int version = -1;
        try {
            cursor = querySqlInHexin(sql.toString());
            if (cursor != null && cursor.moveToFirst()) {
                String versionVal = cursor.getString(0);
                if (versionVal != null) {
                    // The version column is read as text and parsed, which matches updateVersion
                    // storing the number inside quotes.
                    version = Integer.parseInt(versionVal);
                }
            }
        } catch (Exception e) {
            LogUtil.error("AM_DATAARCHIVING", "DatabaseService_getVersion:info=" + e.getMessage());
        } finally {
            try {
                closeCursor(cursor);
            } catch (Exception e) {
            }
        }
        return version;
    }

    /**
     * 增加股票频率(点击次数)
     * @param stock
     */
    private void increaseFrequency(StockInfo stock) {
        // Adds one to frequency for every row with this code. With no market, rows in every market
        // are bumped.
        if(stock == null) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("UPDATE hx_stocklist SET frequency = frequency + 1 WHERE code = ");
        sb.append(sqlString(stock.stockCode));
        if (stock.hasMarket()) {
            sb.append(" and market=");
            sb.append(sqlNumber(stock.marketId));
        }
        executeHexinSql(sb.toString());
    }
    
    /**
     * 更新搜索历史时间
     * @param stockInfo
     */
    private void updateSearchLogTime(StockInfo stockInfo) {
    	// Entries that fail HexinUtils.isStockInfoValidate are not touched. Otherwise last_time
    	// becomes the current time in milliseconds, which moves the entry to the front of
    	// getSearchLogList's ordering.
    	if(!HexinUtils.isStockInfoValidate(stockInfo)) {
    		return;
    	}
    	StringBuffer sb = new StringBuffer();
    	sb.append("UPDATE hx_searchlog SET last_time = ");
    	sb.append(System.currentTimeMillis());
    	sb.append(" WHERE code = ");
    	sb.append(sqlString(stockInfo.stockCode));
        if (stockInfo.hasMarket()) {
            sb.append(" and market=");
            sb.append(sqlNumber(stockInfo.marketId));
        }
        executeRecordSql(sb.toString());
    }
    
    /**
     * 根据搜索记录集合拼查询条件
     * @param logs
     * @return
     */
    private String buildStockCondition(List<SearchLogItem> logs) {
    	// Returns "" for a null or empty list. Callers check for an empty list before using this,
    	// because an empty string would leave the WHERE clause empty.
    	if(logs == null || logs.size() == 0) {
    		return "";
    	}
    	StringBuilder sb = new StringBuilder();
    	
    	SearchLogItem item;
    	for(int i = 0; i < logs.size(); i++) {
    		item = logs.get(i);
    		if(item != null) {
    			// The market is appended without quotes because it is already a number. For two
    			// items ("600000", 17) and ("000001", 33) the result is "(code='600000' and
    			// market=17) or (code='000001' and market=33)".
    			sb.append("(code=" + sqlString(item.code) + " and market=" + item.market + ")");
    		}
    		// The separator depends only on position, so it is still written next to a null item
    		// that adds no condition.
    		if(i != logs.size() - 1) {//不是最后一个
    			sb.append(" or ");
    		}
    	}
    	return sb.toString();
    }
    
    /**
     * 取两链表交集，元素取自one，顺序按two
     * @param one
     * @param two
     * @return
     */
    private List<SearchLogItem> intersectSearchLogs(List<SearchLogItem> one, List<SearchLogItem> two) {
    	// Output follows the order of two, but each element comes from one. An item of two appears
    	// once per occurrence in two, as long as any element of one has the same code and market.
    	if(one == null || two == null) {
    		return null;
    	}
    	final int count = two.size();
    	List<SearchLogItem> results = new ArrayList<SearchLogItem>(count);
    	SearchLogItem s1, s2 = null;
    	boolean exist;
    	int length = one.size();
    	for (int i = 0; i < count; i++) {
    		s1 = two.get(i);
    		
    		exist = false;
    		for (int j = 0; j < length; j++) {
    			s2 = one.get(j);
    			
    			// Linear search through one for each item of two, so the cost grows with the
    			// product of the two sizes.
    			if (TextUtils.equals(s1.code, s2.code) && s1.market == s2.market) {
    				exist = true;
    				break;
    			}
    		}
    		if(exist) {
    			results.add(s2);
    		}
    	}
    	
    	return results;
    }

	/**
	 * 保存新闻
	 * @param seq
	 * @param part
	 * @param time
	 * @param flag
	 * @param checkExists 是否检测存在先
	 */
	public void saveNews(final long seq, final String part, final long time, final int flag, boolean checkExists) {
		// 操作sqlite前，先检测在超过对应typp咨询个数上限后删除较早的新闻
    	if(reachNewsPartMax(part)) {
    		// Caps the part before writing. deleteOldestNews removes every row that shares the
    		// oldest time, so more than one row may go.
    		deleteOldestNews(part);
    	}
    	
    	if(checkExists) {//已存在且标识不同时只更新标识
    		// queryNewsState returns STATE_NONE (0) when no row exists. A stored flag that differs
    		// from the new one only updates the flag. When nothing is stored or the flag is the
    		// same, execution falls through to the insert.
    		final int oldFlag = queryNewsState(seq, part);
    		if (oldFlag != 0 && oldFlag != flag) {
    			updateNewsFlag(seq, part, flag);
    			return;
    		}
    	}
    	
    	final StringBuffer sql = new StringBuffer();
    	// time is written inside double quotes while seq and flag are bare numbers. part is
    	// escaped with sqlString.
    	sql.append("INSERT INTO hx_newslog (seq, part, time, flag) VALUES(" + seq + ", ");   	
    	sql.append(sqlString(part) + ", \"" + time + "\", " + flag + ")");
    	executeRecordSql(sql.toString());
	}

	/**
     * 更新新闻的标识
     * @param seq
     * @param part
     * @param flag 标识
     */
    public void updateNewsFlag(final long seq, final String part, final int flag){
        StringBuffer sb = new StringBuffer()
        .append("UPDATE hx_newslog SET flag = " + flag + " WHERE seq = " + seq);
       executeRecordSql(sb.toString());
    }

    /**
     * 查询新闻的标识
     * @param seq
     * @param part
     * @return 该新闻的标识，不存在时为STATE_NONE
     */
    public int queryNewsState(final long seq, final String part){
    	// Filters by seq only. The first matching row's flag is read as text and parsed.
    	StringBuffer sql = new StringBuffer().append("SELECT flag FROM hx_newslog WHERE seq = " + seq);
    	int state = STATE_NONE;
    	Cursor cursor = null;
        try {
            cursor = queryRecordSql(sql.toString());
            if (cursor != null && cursor.moveToFirst()) {
            	// A value that cannot be parsed throws into the catch below, so the method returns
            	// STATE_NONE.
            	state = Integer.parseInt(cursor.getString(0));
            }
        } catch (Exception e) {
        	LogUtil.error("AM_DATAARCHIVING", "DatabaseService_queryNewsState:info=" + e.getMessage());
        } finally {
        	if(cursor != null) {
        		cursor.close();
        	}
        }
        return state;
    }
    
    /**
     * 删除part不在传入集合中的所有新闻
     * @param parts
     */
    public void deleteNewsNotIn(String[] parts) {
    	// A null or empty array returns before deleting anything, instead of producing NOT IN()
    	// with no values.
    	if(parts == null || parts.length <= 0) {
    		return;
    	}
    	StringBuilder sb = new StringBuilder();
        boolean firstPart = true;
        for(String str : parts) {
        	if (firstPart) {
        		firstPart = false;
        	} else {
        		sb.append(", ");
        	}
        	sb.append(sqlString(str));
        }
        final String partsStr = sb.toString();
        sb.setLength(0);
        // The buffer is reused after the escaped list is copied out. For {"a","b"} the statement
        // is DELETE FROM hx_newslog WHERE part NOT IN('a', 'b').
        String sql = sb.append("DELETE FROM hx_newslog WHERE part NOT IN(").append(partsStr).append(")").toString();
        executeRecordSql(sql);
    }

    /**
     * 按代码（和市场）查询股票表
     */
    private Cursor queryStockByCode(final StockInfo stock) {
        // Returns null when the code is empty. Otherwise the caller owns the hexinDb cursor. The
        // market filter is added when marketId is non-empty and goes through sqlNumber.
        Cursor cursor = null;
        if(stock != null&&!TextUtils.isEmpty(stock.stockCode)){
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT code FROM hx_stocklist WHERE code = ");
            sql.append(sqlString(stock.stockCode));
            if (!TextUtils.isEmpty(stock.marketId)) {
                sql.append(" and market=");
                sql.append(sqlNumber(stock.marketId));
            }
            cursor = querySqlInHexin(sql.toString());
        }
        return cursor;
    }

    /**
     * 查询最近的搜索记录
     * @param limit 条数上限
     * @return 查询出来的 Cursor
     */
    public Cursor queryRecentSearchHistory(int limit) {
        Cursor cursor = null;
        // An empty prefix means no code filter. The list holds at most limit entries, newest
        // first.
        List<SearchLogItem> searchLogList = getSearchLogList(limit, "");
        if(searchLogList.size() == 0) {
        	return null;
        }
        //拼接stock_list sql
        final String condition = "SELECT _id, code, name, pinyin, market FROM hx_stocklist WHERE "
        		+ buildStockCondition(searchLogList) + " group by code,market ORDER BY _id DESC";
        
        LogUtil.d(TAG, "DatabaseServicequerySearchLog():SQL=" + condition);
        // The hexinDb cursor can be null when that store is missing, and it is wrapped regardless.
        cursor = querySqlInHexin(condition.toString());
        
        // SortedCursor receives both the stock rows and the recency-ordered search log list.
        cursor = new SortedCursor(cursor, searchLogList);
        return cursor;
    }

    /**
     * 查询代码以43开头的最近搜索记录
     * @param limit 条数上限
     * @return 查询出来的 Cursor
     */
    public Cursor querySearchHistoryByType(int limit) {
        Cursor cursor = null;
        // The prefix becomes LIKE '43%' in getSearchLogList. The rest is the same as
        // queryRecentSearchHistory.
        List<SearchLogItem> searchLogList = getSearchLogList(limit, "43");
        if(searchLogList.size() == 0) {
        	return null;
        }
        //拼接stock_list sql
        final String condition = "SELECT _id, code, name, pinyin, market FROM hx_stocklist WHERE "
        		+ buildStockCondition(searchLogList) + " group by code,market ORDER BY _id DESC";
        
        LogUtil.d(TAG, "DatabaseServicequerySearchLog():SQL=" + condition);
        cursor = querySqlInHexin(condition.toString());
        
        cursor = new SortedCursor(cursor, searchLogList);
        return cursor;
    }

    /**
     * 保存查询历史的代码
     * <br>若代码存在，则更新时间；不存在，判断是否达到最大条数，达到则删除最早的搜索记录才添加
     * @param stock
     */
    public void recordSearchLog(StockInfo stock) {
        if (stock == null) {
            return;
        }
        
        try {
        	//检测是否已存在，存在则更新时间，不存在则添加
        	Cursor cursor = querySearchLogByCode(stock);
        	// Whether the row exists is decided by code plus market, or by code alone when no
        	// market is set, the same key used by updateSearchLogTime.
        	if (cursor != null && cursor.moveToFirst()) {
        		//存在，更新时间
        		updateSearchLogTime(stock);
        	} else {
        		//不存在，判断是否超过最大数量，超过则删除最早一条
        		if(reachSearchLogMax()) {
        			// Only a new entry can push the table over MAX_SEARCH_LOG, so the cap is
        			// checked only on this branch.
        			deleteOldestSearchLog();
        		}
        		//添加
        		addSearchLog(stock);
        	}
        	// Not reached when an earlier call throws. The exception is logged and the cursor is
        	// left to the catch path.
        	closeCursor(cursor);
		} catch (Exception e) {
			LogUtil.error("AM_DATAARCHIVING", "DatabaseService_recordSearchLog:info=" + e.getMessage());
		}
    }
    
    /**
     * 将代码添加到搜索历史sqlite中表hx_searchlog
     * @param stock
     */
    private void addSearchLog(StockInfo stock) {
    	// An empty code adds nothing. Without a market the row is inserted without a market value.
    	if(stock == null || TextUtils.isEmpty(stock.stockCode)) {
    		return;
    	}
    	StringBuffer buffer = new StringBuffer();
    	if(stock.hasMarket()) {
    		// last_time is the current time in milliseconds, the key that getSearchLogList sorts
    		// on and deleteOldestSearchLog removes by.
    		buffer.append("INSERT INTO hx_searchlog(code,market,last_time) values (")
        	.append(sqlString(stock.stockCode)).append(",").append(sqlNumber(stock.marketId)).append(",")
        	.append(System.currentTimeMillis()).append(")");
    	} else {
    		buffer.append("INSERT INTO hx_searchlog(code,last_time) values (")
        	.append(sqlString(stock.stockCode)).append(",").append(System.currentTimeMillis()).append(")");
    	}
    	executeRecordSql(buffer.toString());
    }
    
    private boolean reachSearchLogMax() {
    	final String sql = "select count(*) from hx_searchlog";
    	Cursor cursor = null;
    	boolean reachMax = false;
    	try {
    		cursor = queryRecordSql(sql);
    		// count(*) always returns one row. Its text is parsed, and true means at least
    		// MAX_SEARCH_LOG rows exist.
    		if(cursor != null && cursor.moveToNext()) {
				int size = Integer.parseInt(cursor.getString(0));
				closeCursor(cursor);
				if(size >= MAX_SEARCH_LOG) {
					reachMax  = true;
				}
    		} else {
    			closeCursor(cursor);
    		}
    	} catch (Exception e) {
    		LogUtil.error("AM_DATAARCHIVING", "reachSearchLogMax:info=" + e.getMessage());
    	}
    	return reachMax;
    }
    
    public void clearSearchLog() {
    	// Empties the whole search history in recordDb. hexinDb is not touched.
    	executeRecordSql("DELETE FROM hx_searchlog");
    }
    
    private Cursor querySearchLogByCode(StockInfo stock) {
    	Cursor cursor = null;
    	// Returns null for an empty code. Otherwise recordSearchLog owns and closes the cursor.
    	if(stock != null&&!TextUtils.isEmpty(stock.stockCode)){
    		StringBuffer sql = new StringBuffer();
    		sql.append("SELECT code FROM hx_searchlog WHERE code = ");
    		sql.append(sqlString(stock.stockCode));
    		if(stock.hasMarket()) {
    			sql.append(" and market=");
    			sql.append(sqlNumber(stock.marketId));
    		}
    		cursor = queryRecordSql(sql.toString());
    	}
    	return cursor;  
    }
    
    /**
     * 取得历史搜索的代码和市场
     * @param limit 只取前limit条 
     * @param prefix 首位开头
     * @return
     */
	private List<SearchLogItem> getSearchLogList(int limit, String prefix) {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT code, market ");
		sb.append(" FROM hx_searchlog ");
		// The prefix becomes a LIKE pattern, for example "43" gives code like '43%'.
		if (!TextUtils.isEmpty(prefix)) {
			String condition = "WHERE code like " + sqlString(prefix + "%");
			sb.append(condition);
		}
		// group by last_time keeps one row per timestamp. Newest first, at most limit rows.
		sb.append("group by last_time ORDER BY last_time DESC LIMIT " + limit);

		Cursor cursor = null;
		List<SearchLogItem> codes = new ArrayList<SearchLogItem>();

		try {
			LogUtil.d(TAG, "DatabaseServicegetSearchLogList():SQL="+ sb.toString());
			cursor = queryRecordSql(sb.toString());
			if (cursor != null) {
				int count = cursor.getCount();
				// Walks exactly getCount() rows. The market column is read as an int.
				if (cursor.moveToFirst() && count > 0) {
					for (int i = 0; i < count; i++) {
						codes.add(new SearchLogItem(cursor.getString(0), null, null, cursor.getInt(1)));
						cursor.moveToNext();
					}
				}
				// On an exception the list collected so far is returned. The method never returns
				// null.
				closeCursor(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return codes;
	}
    
    private void deleteOldestSearchLog() {
    	// Removes every row whose last_time equals the minimum, which can be more than one when
    	// timestamps tie.
    	final String sql = "DELETE FROM hx_searchlog WHERE last_time = (SELECT MIN(last_time) FROM hx_searchlog)";
        executeRecordSql(sql);
    }
    
    private void deleteOldestNews(final String part) {
    	// The escaped part is used twice: once for the rows to delete, and once inside the
    	// subquery that finds that part's oldest time.
    	final String typpAry = sqlString(part);
    	final StringBuilder sb = new StringBuilder();
    	sb.append("DELETE FROM hx_newslog WHERE part = ");
    	sb.append(typpAry + " AND time ");
    	sb.append("= (SELECT MIN(time) as time FROM hx_newslog WHERE part = ");
    	sb.append(typpAry + ")");
    	executeRecordSql(sb.toString());
    } 

    /**
     * 更新表格的版本号
     * @param tableName 表格名，为"ALL"时更新所有表格
     * @param version 版本信息
     */
    private void updateVersion(final String tableName, final int version) {
        StringBuffer sql = new StringBuffer();
        // "ALL" drops the WHERE clause so every hx_version row gets the same version. Any other
        // name updates only its own row.
        if("ALL".equals(tableName)) {
            // The version is stored quoted, as text. getVersion and getMaxVersion parse it back.
            sql.append("UPDATE hx_version SET version = \"" + version + "\"");
        } else {
            sql.append("UPDATE hx_version SET version = \"" + version + "\"");
            sql.append(" WHERE name = " + sqlString(tableName));
        }
        hexinDb.execSql(sql.toString());
    }

    /**
     * 按条件更新股票表的字段，并更新版本号
     * @param tableName    表名
     * @param columnSets   列名
     * @param columnValues 列值
     * @param version      版本号
     * @param useSeries    为true时更新所有表格的版本号
     * @param delKey       条件列名
     * @param delValue     条件值
     */
    public void updateStockFields(final String tableName,
            final String[] columnSets, final String[] columnValues,final int version,final boolean useSeries,
                                    final String delKey, final String delValue) {
        // Both arrays must be non-null, non-empty and of equal length, because column i is paired
        // with value i.
        if (columnSets == null || columnValues == null ||
                columnValues.length == 0 || columnValues.length != columnSets.length) {
            return;
        }

        
        StringBuffer sql = new StringBuffer();
        try {
            sql.append("UPDATE ");
            // The table is always hx_stocklist. tableName only chooses which hx_version row gets
            // the new version.
            sql.append("hx_stocklist");
            sql.append(" SET ");
            // Each value is escaped, but column names are written as given. For columns
            // {"name","pinyin"} and values {"abc","xyz"} the clause is SET
            // name='abc',pinyin='xyz'.
            for (int i = 0; i < columnValues.length; i++) {
                sql.append(columnSets[i]);
                sql.append("=");
                sql.append(sqlString(columnValues[i]));
                if (i < columnSets.length - 1) {
                    sql.append(",");
                }
            }
            // delKey and delValue form a single equality condition, so every matching row is
            // updated.
            sql.append("  WHERE ").append(delKey).append(" = ")
            .append(sqlString(delValue));
            hexinDb.execSql(sql.toString());
        } catch (Exception e) {
            // If the statement throws, the version is left unchanged.
            return;
        }
        // The version changes only after the update ran without throwing.
        if(useSeries) {
            updateVersion("ALL", version);
        } else {
            updateVersion(tableName, version);
        }
    }

    /**
     * 执行股票表的增删记录，并更新对应表格的版本信息
     * @param tableName 表格名
     * @param tablefieldname 字段名，从下标1开始使用
     * @param sqlArray 每条记录首位为"+"（插入）或"-"（删除），其后为字段值
     * @param version  版本号
     * @param useSeries 为true时更新所有表格的版本号
     */
    public void applyStockChanges(final String tableName,
            final String[] tablefieldname, final String[][] sqlArray,final int version,final boolean useSeries) {
        if (tablefieldname == null || sqlArray == null) {
            return;
        }
        
        if(sqlArray.length == 0) {
            return;
        }
        
        StringBuffer sql = new StringBuffer();
        try {
            // Each row is its own statement, so rows before a failing one stay applied. A failure
            // skips the remaining rows and the version update.
            for (int i = 0; i < sqlArray.length; i++) {
                sql.setLength(0);
                // Element 0 of a row is the prefix, and elements 1 onward line up with
                // tablefieldname from 1. tablefieldname[0] is never used as a column.
                if (ADD_PREFIX.equals(sqlArray[i][0])) {
                    sql.append("INSERT INTO ");
                    sql.append("hx_stocklist");
                    sql.append("(");
                    // For fields {"x","code","name"} and row {"+","600000","abc"} this builds
                    // INSERT INTO hx_stocklist(code,name) VALUES ('600000','abc').
                    for (int j = 1; j < tablefieldname.length; j++) {
                        sql.append(tablefieldname[j]);
                        if (j < tablefieldname.length - 1) {
                            sql.append(",");
                        }
                    }
                    sql.append(") VALUES (");
                    for (int k = 1; k < tablefieldname.length; k++) {
                        sql.append(sqlString(sqlArray[i][k]));
                        if (k < tablefieldname.length - 1) {
                            sql.append(",");
                        }
                    }
                    sql.append(")");
                } else if (DELETE_PREFIX.equals(sqlArray[i][0])) {
                    sql.append("DELETE FROM ");
                    sql.append("hx_stocklist");
                    sql.append(" WHERE ");
                    // The delete matches every listed column at once, joined with and, so all
                    // values in the row must equal the stored ones.
                    for (int j = 1; j < tablefieldname.length; j++) {
                        sql.append(tablefieldname[j]).append(" = ");
                        sql.append(sqlString(sqlArray[i][j]));
                        if (j < tablefieldname.length - 1) {
                            sql.append(" and ");
                        }
                    }
                    sql.append("");
                    // Also removes element 1 of the row from the MiddlewareProxy stock list cache.
                    // This is the first field's value, and the cache entry goes before the row is
                    // deleted.
                    MiddlewareProxy.deleteStockByCodeFromStockListCache(sqlArray[i][1]);
                }
                hexinDb.execSql(sql.toString());
            }
        } catch (Exception e) {
            return;
        }
        if(useSeries) {
            updateVersion("ALL", version);
        } else {
            updateVersion(tableName, version);
        }
    }

	/**
	 * 判断指定part的新闻记录数是否已达上限
	 * @param part
	 * @return
	 */
    private boolean reachNewsPartMax(final String part) {
    	final StringBuffer sql = new StringBuffer();
    	sql.append("SELECT count(_id) FROM hx_newslog WHERE part = ");
    	sql.append(sqlString(part));
    	Cursor cursor = null;
    	boolean reachMax = false;
    	try {
    		cursor = queryRecordSql(sql.toString());
    		if(cursor != null && cursor.moveToNext()) {
				int size = Integer.parseInt(cursor.getString(0));
				closeCursor(cursor);
				// The literal 160 equals MAX_NEWS_PER_PART. Changing the constant alone does not
				// move this threshold.
				if(size >= 160) {
					reachMax  = true;
				}
    		} else {
    			closeCursor(cursor);
    		}
    	} catch (Exception e) {
    		LogUtil.error("AM_DATAARCHIVING", "DatabaseService_checkNewsPartMax:info=" + e.getMessage());
    	}
    	return reachMax;
    }

    @Deprecated
    public Cursor queryRecentStocksWithLog(int limit) {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT a._id as _id, a.code as code, a.name as name, a.pinyin as pinyin,")
        .append("a.market as market,a.pinyin_key as pinyin_key,a.code_key as code_key,a.frequency ")
        .append("as frequency,a.market_order as market_order, b.last_time as last_time ")
        .append("FROM hx_stocklist a, hx_searchlog b ")
        .append("WHERE a.code = b.code group by last_time, a.code order by last_time DESC LIMIT ")
        .append(limit);
        return querySqlInHexin(sql.toString());
    }

    /**
     * Method to query max version from db
     */
    public int getMaxVersion() {
        // max(version) gives one row even on an empty table. Its value is null there, so -1 is
        // returned.
        int version = -1;
        StringBuffer sql = new StringBuffer();
        sql.append("select max(version) from hx_version;");
        Cursor cursor = null;
        try {
            cursor = querySqlInHexin(sql.toString());
            if (cursor != null && cursor.moveToFirst()) {
                String versionVal = cursor.getString(0);
                if (versionVal != null) {
                    version = Integer.parseInt(versionVal);
                }
            }
            closeCursor(cursor);
        } catch (Exception e) {
            LogUtil.error("AM_DATAARCHIVING", "DatabaseService_getMaxVersion:info=" + e.getMessage());
        }
        return version;
    }

    private static String sqlString(String value) {
        // String.valueOf turns null into the text "null". sqlEscapeString quotes the result and
        // doubles any single quote, so O'Neil becomes 'O''Neil'.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    private static String sqlNumber(String value) {
        try {
            // " 33 " becomes 33 and "SH" falls back to 'SH'. value must be non-null because only
            // NumberFormatException is caught.
            return String.valueOf(Long.parseLong(value.trim()));
        } catch (NumberFormatException e) {
            return sqlString(value);
        }
    }

    public static void closeCursor(final Cursor cursor) {
        // The null and isClosed checks make repeated calls harmless, which the finally blocks rely
        // on.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public void release() {
        // Clears the hexinDb cache and calls openDatabase on recordDb. Neither store is
        // null-checked here.
        hexinDb.releaseCache();
        recordDb.openDatabase();
    }

	
    public void close() {
		// Closes recordDb first, then hexinDb. Unlike the helpers above, this has no null checks.
		recordDb.close();
		hexinDb.close();
	}

}
