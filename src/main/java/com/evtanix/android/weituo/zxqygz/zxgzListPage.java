/*
 * Date-range query list that serves two tabs, chosen by the frame id in the menu data.
 * parseRuntimeParam must run first: it sets tabId, pageId, isWeituoQuery and the base
 * FRAME_ID/PAGE_ID, and the later requests read all of these. requestQuery sends a first page of
 * 20 rows, using the short format when both dates are today and otherwise appending the two date
 * controls. refreshVisibleData handles paging for the first tab on today's dates and leaves every
 * other case to the base class. onFinishInflate hides the date bar.
 */
package com.evtanix.android.weituo.zxqygz;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.android.weituo.base.WeiTuoQueryComponentBaseDate;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.ActionData;

public class zxgzListPage extends WeiTuoQueryComponentBaseDate {

    //不带日期区间的查询格式
    public static String shortQueryFormat = "reqtype=262144\nctrlcount=2\nctrlid_0=36694\nctrlvalue_0=%s\nctrlid_1=36695\nctrlvalue_1=%s";

    //带日期区间的查询格式
    public static String fullQueryFormat =
            "reqtype=262144\nctrlcount=4\nctrlid_0=36694\nctrlvalue_0=%s\nctrlid_1=36695\nctrlvalue_1=%s";
    /**
     * Together with BUTTON_REQUEST_2, this adds the third and fourth control pairs that
     * fullQueryFormat declares with ctrlcount=4. The begin date and end date are appended as their
     * values.
     */
    public static final String BUTTON_REQUEST_1 = "\nctrlid_2=36633\nctrlvalue_2=";
    public static final String BUTTON_REQUEST_2 = "\nctrlid_3=36634\nctrlvalue_3=";

    public static final int UPDATE_TABLE_DATA = 3;
    public static final int HANDLER_LOGIN_FIRST = 4;

    public int tabId = -1;
    public int pageId = -1;
    public boolean isWeituoQuery = false;

    public zxgzListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public zxgzListPage(Context context) {
        super(context);
    }

    @Override
    public void requestQuery(String beginDate, String endDate) {
        // The two branches differ only in the page id they send, 21790 or 21801. Each branch
        // builds the same request text.
        if (isWeituoQuery) {
            //委托查询，默认日期时不带日期条件请求
            if (isToday(beginDate) && isToday(endDate)) {
                // With today's dates, only start 0 and page size 20 are sent, with no date
                // controls.
                StringBuilder weiTuoRequestText =
                        new StringBuilder(String.format(shortQueryFormat, 0, 20));
                MiddlewareProxy.request(tabId, 21790, getInstanceId(), weiTuoRequestText.toString());
            } else {
                // For example, dates 20240101 and 20240131 produce the short text with
                // ctrlcount=4, followed by ctrlid_2=36633 with the begin date and ctrlid_3=36634
                // with the end date.
                StringBuilder weiTuoRequestText =
                        new StringBuilder(String.format(fullQueryFormat, 0, 20)).append(BUTTON_REQUEST_1)
                                .append(beginDate).append(BUTTON_REQUEST_2).append(endDate);
                MiddlewareProxy.request(tabId, 21790, getInstanceId(), weiTuoRequestText.toString());
            }
        } else {
            //成交查询，只需判断是否为默认日期
            if (isToday(beginDate) && isToday(endDate)) {
                StringBuilder weiTuoRequestText =
                        new StringBuilder(String.format(shortQueryFormat, 0, 20));
                MiddlewareProxy.request(tabId, 21801, getInstanceId(), weiTuoRequestText.toString());
            } else {
                StringBuilder weiTuoRequestText =
                        new StringBuilder(String.format(fullQueryFormat, 0, 20)).append(BUTTON_REQUEST_1)
                                .append(beginDate).append(BUTTON_REQUEST_2).append(endDate);
                MiddlewareProxy.request(tabId, 21801, getInstanceId(), weiTuoRequestText.toString());
            }
        }
    }

    @Override
    public void refreshVisibleData() {
        String startDate = mQueryTimeView.getBeginTime();
        String endDate = mQueryTimeView.getEndTime();
        // Paging is handled here only for the first tab on today's dates, where the request
        // carries no date controls.
        if (isWeituoQuery && isToday(startDate) && isToday(endDate)) {
            //如果是委托查询，并且是默认的查询日期，则单独请求
            if (getListView() != null && model != null) {
                // A request is sent only when the first visible row is before the cached window,
                // or when the last visible row is past a non-empty cache but still below
                // totalRows.
                int firstVisible = getListView().getFirstVisiblePosition();
                int lastVisible = getListView().getLastVisiblePosition();
                //把缓存的第一行最后一行和所要显示的数据进行比较，不在缓存中才进行请求
                if (firstVisible < model.firstIndex
                        || (lastVisible >= model.firstIndex + model.getRowCount()
                        && model.getRowCount() > 0 && lastVisible < model.totalRows)) {
                    //起点向前多取14条，请求条数至少20条
                    int start = Math.max(firstVisible - 12 - 2, 0);
                    // The window starts 14 rows before the first visible row and spans the visible
                    // count plus 28 rows, with at least 20. For example, first 30 and last 40 give
                    // start 16 and pageSize 38.
                    int pageSize = Math.max(lastVisible - firstVisible + 7 + 21, 20);
                    StringBuilder weiTuoRequestText =
                            new StringBuilder(String.format(shortQueryFormat, start, pageSize));
                    // Sends to FRAME_ID and PAGE_ID, which parseRuntimeParam set to the chosen
                    // tab.
                    MiddlewareProxy.request(FRAME_ID, PAGE_ID, getInstanceId(),
                            weiTuoRequestText.toString());
                }
            }
        } else {
            super.refreshVisibleData();
        }
    }

    @Override
    public String getNoDataTipStr() {
        // The empty-list tip depends on which tab this page serves, with a generic tip for any
        // other id.
        if (tabId == 3306) {
            return getResources().getString(R.string.zxqygz_no_weituo_tips);
        } else if (tabId == 3307) {
            return getResources().getString(R.string.zxqygz_no_deal_tips);
        } else {
            return getResources().getString(R.string.no_data_return);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mQueryTimeView.setQueryTime(0);
        //隐藏查询时间栏
        mQueryTimeView.setVisibility(GONE);
        // The divider is hidden along with the time bar.
        dateDivider.setVisibility(GONE);
    }

    @Override
    public void parseRuntimeParam(ActionData data) {
        // Only action data of type 5 carries the menu data that the cast expects.
        if (data != null && data.getType() == 5) {
            tabId = ((MenuListViewWeituo.MenuData) data.getData()).frameId;
            if (tabId == 3306) {
                tabId = 3306;
                pageId = 21790;
                isWeituoQuery = true;
            } else if (tabId == 3307) {
                tabId = 3307;
                pageId = 21801;
                isWeituoQuery = false;
            }
            // Copied even for an unrecognised frame id. In that case tabId keeps that id and
            // pageId keeps its previous value, which is -1 initially.
            FRAME_ID = tabId;
            PAGE_ID = pageId;
        }
    }
}
