/*
 * Shows a sortable quote list for one market, chosen by an element id, with columns, headers and a
 * request function id that depend on that id. Runtime parameters or the page config set
 * currentMarketId and the title. getBaseDataCollect then reads the market type, writes a default
 * sort state if none is stored, and configures the columns before the base class requests data. A
 * row click fires a data request and waits up to 500 ms, or until at least 100 rows are loaded,
 * before opening the stock with its row and column saved.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.util.ArrayList;

import unnamed.ActionData;
import unnamed.PageLifecycle;
import unnamed.RequestBase;
import unnamed.StockInfo;
import unnamed.RuntimeDataManager;
import unnamed.UiMessage;
import unnamed.StatLogger;
import unnamed.Action;
import unnamed.SortState;
import unnamed.TitleStruct;
import unnamed.UiManager;
import unnamed.StockAction;
import unnamed.ViewFactory;
import unnamed.ActionPacket;
import unnamed.PageConfig;
import unnamed.ComponentCallback;

public class HangQingMarketTable extends ColumnDragableTable implements PageLifecycle, ComponentCallback {
    /**
     * Static, so a sort mode read for element 4059 is shared by every instance; sortOfType applies
     * it once and resets it to 0, which matches no case.
     */
    public static int sortMode = 1;

    /**
     * One parsed market entry: key is the element id matched by findMarketId and findMarketName,
     * and marketId is the id written into sort strings.
     */
    public class MarketItem {
        public String name;
        public int key;
        public int marketId;
    }

    public static final int SORT_MODE_1 = 1;

    public static final int SORT_MODE_2 = 2;

    public static final int SORT_MODE_3 = 3;

    public static final int SORT_MODE_4 = 4;

    public static final int SORT_MODE_5 = 5;

    public static final int SORT_MODE_6 = 6;

    /** 数据条数达到该值时不再等待延时，直接跳转 */
    public static final int MAX_ITEMS_THRESHOLD = 100;

    /**
     * Row count passed to createPageRequestStr when a click triggers a refresh.
     */
    public static final int PAGE_ITEM_COUNT = 50;

    public String[] tableNames = null;

    /** The default headers, paired with sortColumnIds; tableNames starts as the same array. */
    public String[] sortTableNames = null;

    /**
     * Default column ids. moveColumnToFront changes this array in place, and columnIds refers to
     * the same array, so a swap shows in the live column set.
     */
    public int[] sortColumnIds = { 55, 10, 34818, 34387, 48, 13, 34312, 34311, 49, 34304, 34305, 34819, 19, 34307,
            34306, 4, 34338, 34393 };

    /**
     * Column set for element ids 4070 to 4075, shown with the marker_order_jj header names.
     */
    public int[] alternateColumnIds = { 55, 10, 34818, 34387, 34312, 34311, 34819, 48, 34307, 19, 13, 49, 4, 34338 };

    /**
     * 当前显示的列表
     */
    public int[] columnIds = sortColumnIds;

    /**
     * Parsed from the hangqing_page_market resource; null when that array is empty.
     */
    public ArrayList<MarketItem> marketItems;

    /**
     * selectedStock, selectedRow and selectedColumn are captured on a click and read later by
     * requestSortedData.
     */
    public StockInfo selectedStock;

    public int selectedRow;

    public int selectedColumn;

    /**
     * Element id of the shown market; 4059 is the default and the only id for which sortOfType
     * acts.
     */
    public int currentMarketId = 4059;

    /**
     * True from a click until requestSortedData runs from either the data callback or the delayed
     * runnable; whichever comes first clears it, so the other does not fire as well.
     */
    private boolean clickPending = false;

    /**
     * Reset to 1282 by configureTableForMarket, then changed for 5050 and 5052.
     */
    public int requestFunctionId = 1282;

    public String title = null;

    /**
     * marketType holds the raw action type; marketKind is set only for 2203 and 2240 and otherwise
     * keeps its earlier value.
     */
    public int marketType;

    public int marketKind;

    /**
     * Built without attributes, headers, market list and title stay null.
     */
    public HangQingMarketTable(Context context) {
        super(context);

    }

    public HangQingMarketTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        tableNames = sortTableNames = context.getResources().getStringArray(R.array.marker_order_landscape_tablenames);
        // The market list is parsed before the title lookup, which would find nothing with a null
        // list.
        marketItems = parseMarketItems(getContext().getResources().getStringArray(R.array.hangqing_page_market));
        // Opened with no market, the table shows the default one (4059) under its name.
        title = findMarketName(currentMarketId);
    }

    /**
     * 开始进行数据请求
     */

    public void requestMarketData() {
        // Requests a page of 50 rows with a limit of 100 under function 1207; doAfterReceiveData
        // checks the row count once data arrives.
        final int pageId = baseDataCollect.pageId;
        int end = PAGE_ITEM_COUNT;
        int limitedSizeForPage = MAX_ITEMS_THRESHOLD;
        MiddlewareProxy.request(pageId, 1207, getInstanceId(), createPageRequestStr(false, false, end, limitedSizeForPage));
    }

    @Override
    public void doAfterReceiveData(UiMessage message) {
        // Base handling runs first, so the model holds the new rows before the count is checked.
        // With a click pending and 120 rows, the timer is cancelled and the stock opens at once;
        // with 60 rows it waits for the timer.
        super.doAfterReceiveData(message);
        if (clickPending && model.totalRows >= MAX_ITEMS_THRESHOLD) {
            clickPending = false;
            uiHandler.removeCallbacks(delayedRefresh);
            requestSortedData();
        }
    }

    /**
     * Fallback after the 500 ms delay when fewer than 100 rows have arrived.
     */
    public Runnable delayedRefresh = new Runnable() {
        @Override
        public void run() {
            clickPending = false;
            requestSortedData();
        }
    };

    @Override
    public boolean getBottomVisiable() {

        return true;
    }

    private void configureTableForMarket(int marketId) {
        // Every market starts from the default function id, columns and headers, with sorting on
        // all of them. Element ids 4070 to 4075 use the alternate columns and headers. 5050 and
        // 5053 only change the function id. 5052 also replaces the columns and disables sorting on
        // some ids.
        requestFunctionId = 1282;
        columnIds = sortColumnIds;
        tableNames = sortTableNames;
        setDisableSortIds(null);
        if (marketId == 4073
                || marketId == 4074
                || marketId == 4075
                || marketId == 4070
                || marketId == 4071
                || marketId == 4072) {
            columnIds = alternateColumnIds;
            tableNames = getResources().getStringArray(R.array.marker_order_jj_tablenames);
        } else if (marketId == 5050) {
            requestFunctionId = 4044;
        } else if (marketId == 5052) {
            requestFunctionId = 4047;
            tableNames = getResources().getStringArray(R.array.marker_order_cdr_tablenames);
            columnIds = getResources().getIntArray(R.array.marker_order_cdr_tableids);
            setDisableSortIds(getResources().getIntArray(R.array.hangqingmarket_hlt_disable_sort_ids));
        } else if (marketId == 5053) {
            requestFunctionId = 1282;
        }
    }

    /**
     * 解析数组数据
     * 
     * @param data
     * @return
     */
    private ArrayList<MarketItem> parseMarketItems(String[] data) {
        // Returns null rather than an empty list for a missing or empty array; both lookups check
        // for that.
        if (data == null || data.length == 0) {
            return null;
        }
        ArrayList<MarketItem> tmpMarkets = new ArrayList<MarketItem>();
        tmpMarkets.clear();

        for (int i = 0; i < data.length; i++) {
            MarketItem item = new MarketItem();
            // 格式: 名称:key:marketId
            String[] splits = data[i].split(":");
            // Entries without exactly three fields are still added, with a null name and zero key
            // and marketId. A bad number leaves that field 0: for "A:x:3" the name is A and both
            // numbers stay 0, because the key parse throws first.
            if (splits != null && splits.length == 3) {
                item.name = splits[0];
                try {
                    item.key = Integer.parseInt(splits[1]);
                    item.marketId = Integer.parseInt(splits[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            tmpMarkets.add(item);
        }
        return tmpMarkets;
    }

    /**
     * @param key
     *            元素id;
     * @return marketId ;
     */

    private int findMarketId(int key) {
        // The first item whose key equals the element id wins; -1 means no match or no list, and
        // setSortData then writes -1 into the sort string.
        int marketId = -1;

        if (marketItems != null && marketItems.size() > 0) {
            for (MarketItem stockItem : marketItems) {
                if (key == stockItem.key) {
                    marketId = stockItem.marketId;
                    break;
                }
            }
        }
        return marketId;

    }

    /**
     *@param key
     *            元素id;
     * @return name ;
     */

    private String findMarketName(int key) {
        // Returns null on no match, which leaves the title null.
        String name = null;

        if (marketItems != null && marketItems.size() > 0) {
            for (MarketItem stockItem : marketItems) {
                if (key == stockItem.key) {
                    name = stockItem.name;
                    break;
                }
            }
        }
        return name;
    }

    /**
     * Filled with sort order, column id and market id, separated by newlines; for example 1, 34818
     * and 5 give sortorder=1, sortid=34818 and marketId=5 on three lines.
     */
    public static String SORT_PARAM_FORMAT = "sortorder=%s\nsortid=%s\nmarketId=%s";

    private void requestSortedData() {

        // The current model and clicked row are saved before the stock action runs.
        saveStockListStruct(selectedRow, model);
        // The market id comes from the clicked stock, or null when no stock is held.
        Action action = new StockAction(1, selectedColumn, (byte) 1, selectedStock != null ? selectedStock.marketId : null);

        RequestBase data = new ActionPacket(1, selectedStock);
        data.prepare();
        action.attach(data);

        MiddlewareProxy.executorAction(action);
    }

    /**
     * 沪深A股按排序方式设置排序状态，并把排序列换到第三列
     */
    private void sortOfType() {
        // Only element 4059 applies sort modes. Modes 1 and 2 sort on 34818 with order 0 and 1;
        // modes 3 to 6 sort on another column with order 0 and swap it into index 2. With the
        // initial order, index 4 holds 48, 6 holds 34312, 7 holds 34311 and 12 holds 19.
        if (currentMarketId == 4059) {
            switch (sortMode) {
                case SORT_MODE_1:
                    setSortData(34818, 0);
                    break;
                case SORT_MODE_2:
                    setSortData(34818, 1);
                    break;
                case SORT_MODE_3:
                    setSortData(48, 0);
                    moveColumnToFront(4);
                    break;
                case SORT_MODE_4:
                    setSortData(34312, 0);
                    moveColumnToFront(6);
                    break;
                case SORT_MODE_5:
                    setSortData(34311, 0);
                    moveColumnToFront(7);
                    break;
                case SORT_MODE_6:
                    setSortData(19, 0);
                    moveColumnToFront(12);
                    break;
                default:
                    break;
            }
            // Reset so that each mode setting is applied only once.
            sortMode = 0;
        }
    }

    private void setSortData(int colId, int sortOrder) {
        // Sort states are stored under currentMarketId, the element id, while the string carries
        // the looked-up marketId.
        SortState sortStateData = ColumnDragableTable.getSortStateData(currentMarketId);
        int marketId = findMarketId(currentMarketId);
        String sortString = String.format(SORT_PARAM_FORMAT, Integer.valueOf(sortOrder), Integer.valueOf(colId),
                Integer.valueOf(marketId));
        // With no stored state a new one is registered; otherwise the stored one is updated in
        // place.
        if (sortStateData == null) {
            SortState sortState = new SortState(sortOrder, colId, null, sortString, marketId);
            ColumnDragableTable.addFrameSortData(currentMarketId, sortState);
        } else {
            sortStateData.update(sortOrder, colId, "", sortString);
        }
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public TitleStruct getTitleStruct() {

        TitleStruct titleStruct = new TitleStruct();
        // The title shows the market name from findMarketName, which is null for an unknown
        // element id; the right side holds a search view.
        titleStruct.setMiddleView(ViewFactory.createTitleView(getContext(), getTitle()));
        titleStruct.setRightView(ViewFactory.createSearchView(getContext()));
        return titleStruct;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    /**
     * 读取行情分页面市场类型
     */
    private void readMarketType() {
        UiManager manager = MiddlewareProxy.getUiManager();
        if (manager != null && null != manager.getCurrentActionData()) {
            // 2203 sets marketKind to 1 and 2240 sets it to 3; marketType takes any type, and
            // without action data both keep their old values.
            int type = manager.getCurrentActionData().getType();
            switch (type) {
                case 2203:
                    marketKind = 1;
                    break;
                case 2240:
                    marketKind = 3;
                    break;
                default:
                    break;
            }
            marketType = type;
        }
    }

    @Override
    public ColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        // The market type is read first so the collect gets the current value; a default sort
        // state (34818, order 0) is written only if none exists; then columns, headers and
        // function id are reset for currentMarketId.
        readMarketType();
        ensureSortState(34818, 0);
        configureTableForMarket(currentMarketId);
        return new ColumnDragableTable.BaseDataCollect(currentMarketId, requestFunctionId,
                marketType, marketKind, columnIds, tableNames, SORT_PARAM_FORMAT);
    }

    @Override
    public void initLandScapeAttr() {
        // Only the element id and title come from the page config; sortMode is cleared first, so
        // sortOfType then moves no column.
        HexinApplication hexinApplication = (HexinApplication) getContext().getApplicationContext();
        if (hexinApplication != null) {
            PageConfig thisPage = hexinApplication.getPageConfig();
            if (thisPage != null) {
                currentMarketId = thisPage.elementId;
                sortMode = 0;
                title = findMarketName(currentMarketId);
                sortOfType();
            }
        }

    }

    @Override
    public void parseRuntimeParam(ActionData data) {
        int elementId = 0;
        // Only type 40 carries the element id, as an Integer. Otherwise currentMarketId keeps
        // its previous value.
        if (data.getType() == 40) {
            // A payload that is not an Integer throws ClassCastException here, and a null one
            // throws NullPointerException on unboxing.
            elementId = (Integer) data.getData();
            currentMarketId = elementId;
            // Only the default market picks up the saved sort mode; other ids leave sortMode as it
            // is.
            if (elementId == 4059) {
                RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (dataManager != null) {
                    sortMode = dataManager.getSortMode();
                }
            }
        }
        // Title and sort are refreshed for every type, using whichever currentMarketId is now set.
        title = findMarketName(currentMarketId);
        sortOfType();
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void onItemClickLog(StockInfo stockInfo, int row) {
        // The event name is the sort column name, "desc" for order 0 or else "asc", and the
        // 1-based row: row 0 sorted by column X with order 0 gives "X.desc.1". Id 2210 is used for
        // market type 2203 and 2224 for every other type.
        StatLogger.logEvent(
                header.getSortByName() + "."
                        + (header.getSortOrder() == 0 ? "desc" : "asc") + "."
                        + (row + 1), marketType == 2203 ? 2210
                : 2224, null, true, stockInfo.stockCode);
    }

    /**
     * 
     * 首次初始化分页面时排序数据未保存的, 写入默认的排序状态.
     * 
     * @param colId
     * @param sortOrder
     */

    private void ensureSortState(int colId, int sortOrder) {
        SortState sortStateData = ColumnDragableTable.getSortStateData(currentMarketId);
        if (sortStateData == null) {
            int marketId = findMarketId(currentMarketId);
            // The string spells out order 0 and column 34818, the values getBaseDataCollect
            // passes; colId and sortOrder go into the SortState itself.
            String sortString = "sortorder=0\nsortid=34818\nmarketId=" + marketId;

            sortStateData = new SortState(sortOrder, colId, null, sortString, marketId);
            ColumnDragableTable.addFrameSortData(currentMarketId, sortStateData);
        }
    }

    /**
     * 
     * 把指定列与第三列交换位置.
     * 
     * @param index
     */

    private void moveColumnToFront(int index) {
        // Swaps persist, so swapping the same index twice restores the order. With the initial
        // order, index 6 (34312) and index 2 (34818) trade places in both ids and header names. An
        // out-of-range index or null headers leave both arrays unchanged.
        if (sortTableNames != null && index < sortColumnIds.length && index < sortTableNames.length) {
            int tempColId = sortColumnIds[index];
            sortColumnIds[index] = sortColumnIds[2];
            sortColumnIds[2] = tempColId;
            String tempColTitle = sortTableNames[index];
            sortTableNames[index] = sortTableNames[2];
            sortTableNames[2] = tempColTitle;
        }
    }

    private String getMarketCode(int elementId) {
        String market = "";
        switch (elementId) {
            case 4066:
                market = "zhongxiaoban";
                break;
            case 4067:
                market = "chuangyeban";
                break;
            case 4068:
                market = "sanbana";
                break;
            case 4069:
                market = "sanbanb";
                break;
            case 4059:
                market = "hushenagu";
                break;
            case 4060:
                market = "shangzhengagu";
                break;
            case 4062:
                market = "shenzhengagu";
                break;
            case 4061:
                market = "shangzhengbgu";
                break;
            case 4063:
                market = "shenzhengbgu";
                break;
            case 4070:
                market = "hushenzhaiquan";// 沪深债券
                break;
            case 4071:
                market = "shangzhengzhaiquan";
                break;
            case 4072:
                market = "shenzhengzhaiquan";
                break;
            case 4064:
                market = "tuishizhengli";
                break;
            case 4065:
                market = "fengxianjingshi";
                break;
            case 4073:
                market = "hushenjijin";
                break;
            case 4074:
                market = "shangzhengjijin";
                break;
            case 4075:
                market = "shenzhengjijin";
                break;
        }
        return market;
    }

    @Override
    public String getExtrRequestStr(boolean isNext) {
        return null;
    }

    @Override
    public String onComponentCreateCbasId(String cbasIdSuffix) {
        // The suffix argument is ignored; the id is "list_" plus the market code, such as
        // "list_hushenagu" for 4059, or just "list_" for ids without a code.
        return "list_" + getMarketCode(currentMarketId);
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void performOnItemClickGG(int row, int col, View scrollView, StockInfo stockInfo) {
        // Clicks without a stock are ignored.
        if (stockInfo == null) {
            return;
        }
        selectedRow = row;
        selectedColumn = col;
        selectedStock = stockInfo;
        // Sets the pending flag, requests a fresh page and restarts the 500 ms timer; a second
        // click within the delay replaces the earlier timer and the saved row, column and stock.
        clickPending = true;
        requestMarketData();
        final int delay = 500;
        uiHandler.removeCallbacks(delayedRefresh);
        uiHandler.postDelayed(delayedRefresh, delay);
    }
}
