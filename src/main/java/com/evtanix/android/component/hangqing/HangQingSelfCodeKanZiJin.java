/*
 * Builds the fund-flow table for the self-selected stock list on top of the draggable-column
 * table. The two-argument constructor loads column names and filter ids from resources; the
 * one-argument constructor leaves tableNames null. getBaseDataCollect first derives pageId and
 * sortType, then makes sure frame 4095 has a stored sort state, then returns the request
 * descriptor. defaultRequest instead replaces that stored sort with a cleared one and subscribes
 * only while the current page matches pageId. request() sends nothing for a temporary user when
 * the resource flag is set.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.DispatchOption;
import unnamed.SortState;
import unnamed.StatLogger;
import unnamed.StockInfo;
import unnamed.TableExtras;
import unnamed.UiManager;

public class HangQingSelfCodeKanZiJin extends ColumnDragableTable implements DispatchOption, TableExtras {

    /**
     * Sort ids passed both in the descriptor and in the subscription made by requestCurrentPage.
     */
    public static final int[] sortIds = { 55, 34370, 10, 34313, 34391, 34388, 34389, 34390,
            34392, 34371, 34372, 34376, 34377, 34311, 34312, 34304, 34305, 34306, 34307, 34393, 4, 34338 };

    public String[] tableNames = null;
    /**
     * Key into ColumnDragableTable's static sort-state store, so every instance reads and writes
     * the same entry.
     */
    public static int sortFrameId = 4095;
    /**
     * Newline-separated key=value pairs matching the default SortState built in initSortData:
     * order 0, sort id 34370, market 9.
     */
    public static String defaultSortParams = "sortorder=0\nsortid=34370\nmarketId=9";
    /**
     * Same shape as the default, but with sortid -1, which requestCurrentPage stores to drop any
     * column sort.
     */
    public static String clearSortParams = "sortorder=0\nsortid=-1\nmarketId=9";
    public int pageId = 2357;
    public int requestId = 1278;
    public int sortType = 1;

    public HangQingSelfCodeKanZiJin(Context context, AttributeSet attrs) {
        super(context, attrs);
        tableNames = context.getResources().getStringArray(R.array.gegu_dde_landscape_tablenames);
        // 34393 is added before the resource entries, so it is filtered even when the resource
        // array is empty.
        filterIdList.add(34393);
        int[] filterArray = getResources().getIntArray(R.array.gegu_dde_landscape_filter_list);
        if (filterArray.length > 0) {
            for (int i : filterArray) {
                filterIdList.add(i);
            }
        }
    }

    public HangQingSelfCodeKanZiJin(Context context) {
        super(context);
    }

    /**
     * Takes pageId from the middleware's current page info: page 2358 gives sortType 3 and page
     * 2357 gives 1. Any other page keeps the earlier sortType, and with no UI manager or page info
     * nothing changes.
     */
    private void loadSortMode() {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null && uiManager.getPageInfo() != null) {
            pageId = uiManager.getPageInfo().getPageId();
            if (pageId == 2357) {
                sortType = 1;
            }
            else if (pageId == 2358) {
                sortType = 3;
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public String onComponentCreateCbasId(String entid) {
        return "list_kanzijin_zixuan";
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        setNeedHeaderrestoreButton(true);
        loadSortMode();
        // Runs after loadSortMode and before the descriptor is built, so a sort state for frame
        // 4095 exists when the table reads it.
        initSortData();
        return new BaseDataCollect(sortFrameId, requestId, 2357, sortType, sortIds, tableNames, defaultSortParams);
    }

    @Override
    public void request() {
        // The same resource flag makes the container show its login prompt in place of this table.
        if (getResources().getBoolean(R.bool.hq_selfcode_kanzijin_check_tempuser)) {
            if (MiddlewareProxy.isUserInfoTemp()) {
                return;
            }
        }
        super.request();
    }

    @Override
    public String getExtrRequestStr(boolean isSilent) {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void defaultRequest() {
        setListViewXRestore();
        requestCurrentPage();
    }

    private void initSortData() {
        // A stored state is kept as it is, so a sort chosen earlier survives. Only a missing entry
        // gets the default.
        SortState sortData = ColumnDragableTable.getSortStateData(sortFrameId);
        if (null == sortData) {
            sortData = new SortState(0, 34370, null, defaultSortParams, 9);
            ColumnDragableTable.addFrameSortData(sortFrameId, sortData);
        }

    }

    private void requestCurrentPage() {
        int cid = MiddlewareProxy.getCurrentPageId();
        // pageId here is whatever loadSortMode last stored, so the request goes out only while
        // that page is current.
        if (cid == pageId) {
            // Overwrites the frame's stored sort before the request text is built, so an earlier
            // column sort is discarded.
            SortState sortData = new SortState(0, -1, null, clearSortParams, 9);
            ColumnDragableTable.addFrameSortData(sortFrameId, sortData);

            String request = getRequestText(false);
            MiddlewareProxy.subscribeRequest(pageId, requestId, getInstanceId(), request, true,
                    false, sortIds, null, 1);
        }
    }

    @Override
    public void reportSortClick(StockInfo data, int countIndex) {
        // Event name is sort column, order and 1-based position: column "X", order 0 and
        // countIndex 2 give "X.desc.3".
        StatLogger.logEvent(
                header.getSortByName()
                        + "."
                        + (header.getSortOrder() == 0 ? "desc" : "asc")
                        + "." + (countIndex + 1), 2205, null, true,
                data.stockCode);
    }
}
