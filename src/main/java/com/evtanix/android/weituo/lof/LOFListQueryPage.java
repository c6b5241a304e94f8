/*
 * Queries LOF order and trade records, switching between a paged today page and a dated history
 * page. parseRuntimeParam maps the menu id to a today page (queryPageId), a history page
 * (cancelPageId), a title and a date range. requestQuery then sends either a paging-only request
 * to the today page or a dated request to the history page, and refreshVisibleData re-requests a
 * new row window on scroll. timeRangeValid records which page the current results came from, and
 * startPosition with pageSize hold the row window that both request builders share.
 */
package com.evtanix.android.weituo.lof;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.android.weituo.base.WeiTuoQueryComponentBaseDate;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.param.ParamEnum;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import unnamed.ActionData;
import unnamed.RequestFactory;
import unnamed.RequestPacket;
import unnamed.ScrollState;
import unnamed.TitleStruct;
import unnamed.ToastUtil;

public class LOFListQueryPage extends WeiTuoQueryComponentBaseDate {

    public static final int QUERY_FRAME_ID = 3130;
    public static final int CJ_TODAY_PAGE_ID = 22225;// 当日成交
    public static final int CJ_HISTORY_PAGE_ID = 22243;// 历史成交
    public static final int WT_TODAY_PAGE_ID = 22221;// 当日委托
    public static final int WT_HISTORY_PAGE_ID = 22232;// 历史委托
    /**
     * Paging-only request: the first %s is the start row (control 36694) and the second is the row
     * count (control 36695).
     */
    public static String QUERY_TEMPLATE = "ctrlcount=2\nctrlid_0=36694\nctrlvalue_0=%s\nctrlid_1=36695\nctrlvalue_1=%s";
    public int queryPageId;
    public int cancelPageId;
    /**
     * True while the results come from the today page; it decides both the request text and the
     * target page in refreshVisibleData.
     */
    public Boolean timeRangeValid = false;
    public StringBuffer requestBuffer = null;
    public String titleText;
    public int startPosition = 0;
    public int pageSize = 20;
    public int lswtQueryFlag; // 历史委托查询控制标志 10000 -- 控制
    public boolean isHistoryWithdraw; // 是否历史委托
    public String selectedText;
    public LOFListQueryPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LOFListQueryPage(Context context) {
        super(context);
    }

    /**
     * For today results, fills the template with the current window, e.g. start 8 and size 36 give
     * ctrlvalue_0=8 and ctrlvalue_1=36; otherwise the request also carries the begin and end dates
     * from the date view.
     */
    private String getRequestText() {
        if (timeRangeValid) {
            return String.format(QUERY_TEMPLATE, startPosition, pageSize);
        } else {
            return buildQueryRequest(dateRangeView.getBeginTime(), dateRangeView.getEndTime());
        }
    }

    /**
     * Goes back to the first 20 rows so a scroll offset from earlier results is not reused for a
     * new date range.
     */
    private void resetPaging() {
        startPosition = 0;
        pageSize = 20;
    }

    /**
     * timeRangeValid is set to true here when the initial range is today. lswtQueryFlag is read once here, and
     * parseRuntimeParam and requestQuery depend on it.
     */
    private void init() {
        dateRangeView.setQueryTime(0);
        if (isToday(dateRangeView.getBeginTime()) && isToday(dateRangeView.getEndTime())) {
            timeRangeValid = true;
        }
        lswtQueryFlag = MiddlewareProxy.getFunctionManager().getInt("lof_lswt_cxdr", 0);
    }

    @Override
    public String buildQueryRequest(String startDateStr, String endDateStr) {
        // Packs the start row, row count, begin date and end date under controls 36694, 36695,
        // 36633 and 36634 into a request keyed by the inherited frameId.
        RequestPacket requestPacket = RequestFactory.create(ParamEnum.Reqctrl, frameId);
        requestPacket.put(36694, String.valueOf(startPosition));
        requestPacket.put(36695, String.valueOf(pageSize));
        requestPacket.put(36633, startDateStr);
        requestPacket.put(36634, endDateStr);
        return requestPacket.build();
    }

    @Override
    public void requestQuery(String beginTime, String endTime) {
        // A range that is not today at both ends goes to the history page, with paging reset to
        // the first 20 rows.
        if (!isToday(beginTime) || !isToday(endTime)) {
            timeRangeValid = false;
            resetPaging();
            MiddlewareProxy.request(QUERY_FRAME_ID, cancelPageId, getInstanceId(), buildQueryRequest(beginTime, endTime));
        } else {
            // With the flag at 10000, today's history orders are not queried: a toast shows,
            // nothing is sent and timeRangeValid is left unchanged.
            if (isHistoryWithdraw && lswtQueryFlag == 10000) {
                ToastUtil.makeText(getContext(), getResources().getString(R.string.lswt_cx_lsdata), 2000, 0).show();
                return;
            }
            timeRangeValid = true;
            // Always asks for rows 0 to 19; the startPosition and pageSize fields keep their
            // values.
            String requestText = String.format(QUERY_TEMPLATE, 0, 20); // 默认查20条
            MiddlewareProxy.request(QUERY_FRAME_ID, queryPageId, getInstanceId(), requestText);
        }
    }

    @Override
    public void refreshVisibleData() {
        if (model == null) {
            return;
        }
        // The window is recomputed only when rows are cached; e.g. visible rows 10..18 give
        // startPosition 8 and pageSize 36. These fields change even when no request follows.
        if (model.rowCount > 0) {
            int visibleFirstPosition = listview.getFirstVisiblePosition();
            int visibleLastPosition = listview.getLastVisiblePosition();
            startPosition = visibleFirstPosition - 2;
            startPosition = startPosition >= 0 ? startPosition : 0;
            int vNum = visibleLastPosition - visibleFirstPosition + 7 * 4; // 向上预加载2条，加载足够多，至少20条
            pageSize = vNum >= 20 ? vNum : 20;
        }
        HexinApplication hxApp = (HexinApplication) getContext().getApplicationContext();
        ScrollState scrollState = hxApp.getScrollState();
        if (scrollState != null && scrollState.position != -1) {
            startPosition = scrollState.position;
        }
        int refreshFirst = listview.getFirstVisiblePosition();
        int refreshLast = listview.getLastVisiblePosition();

        int startIndex = model.firstIndex;
        int rowCount = model.rowCount;

        // Sends a request only once the visible rows leave the cached range, and sends it to the
        // page that matches timeRangeValid.
        if (refreshFirst < startIndex || (refreshLast >= (startIndex + rowCount) && rowCount > 0)) {
            if (timeRangeValid) {
                MiddlewareProxy.request(QUERY_FRAME_ID, queryPageId, getInstanceId(), getRequestText());
            } else {
                MiddlewareProxy.request(QUERY_FRAME_ID, cancelPageId, getInstanceId(), getRequestText());
            }
        }
    }

    @Override
    public String getNoDataTipStr() {
        return getResources().getString(R.string.no_data_return);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct title = new TitleStruct();
        title.setTitle(titleText);
        return title;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    @Override
    public void parseRuntimeParam(ActionData actionData) {
        if (actionData != null) {
            // This is cleared on every call, so only the 3627 branch leaves it true.
            isHistoryWithdraw = false;
            int webTitle = 0;
            if (actionData.getData() instanceof MenuListViewWeituo.MenuData) {
                webTitle = ((MenuListViewWeituo.MenuData) actionData.getData()).pageId;
            }
            if (actionData.getData() instanceof String) {
                // A String payload must hold a decimal number, because Integer.parseInt throws on
                // anything else.
                webTitle = Integer.parseInt(actionData.getData().toString());
            }
            // Ids other than 3626, 3627, 3634 and 3635 leave the page ids, title and date range as
            // they were.
            if (webTitle == 3626) { // 查询当日成交
                queryPageId = CJ_TODAY_PAGE_ID;
                cancelPageId = CJ_HISTORY_PAGE_ID;
                titleText = getResources().getString(R.string.lof_today_cj_title);
                dateRangeView.setVisibility(View.GONE);
                dateDivider.setVisibility(View.GONE);
            } else if (webTitle == 3627) { // 历史委托
                queryPageId = WT_TODAY_PAGE_ID;
                cancelPageId = WT_HISTORY_PAGE_ID;
                isHistoryWithdraw = true;
                titleText = getResources().getString(R.string.lof_history_wt_title);
                // With the flag at 10000 the query time is set to 7; otherwise it comes from the
                // lof_list_query_interval resource.
                if (lswtQueryFlag == 10000) {
                    dateRangeView.setQueryTime(7);
                } else {
                    dateRangeView.setQueryTime(getResources().getInteger(R.integer.lof_list_query_interval));
                }
            } else if (webTitle == 3634) { // 历史成交
                queryPageId = CJ_TODAY_PAGE_ID;
                cancelPageId = CJ_HISTORY_PAGE_ID;
                titleText = getResources().getString(R.string.lof_history_cj_title);
                dateRangeView.setQueryTime(getResources().getInteger(R.integer.lof_list_query_interval));
            } else if (webTitle == 3635) {
                queryPageId = WT_TODAY_PAGE_ID;
                cancelPageId = WT_HISTORY_PAGE_ID;
                dateRangeView.setVisibility(View.GONE);
                dateDivider.setVisibility(View.GONE);
            }
            // Points FRAME_ID and PAGE_ID at the query frame and the today page chosen above.
            FRAME_ID = QUERY_FRAME_ID;
            PAGE_ID = queryPageId;
        }
    }


    public void showRetMsgDialog(String content) {
        new AlertDialog.Builder(getContext()).setTitle(getResources().getString(R.string.revise_notice)).setMessage(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }
}
