/*
 * Money-fund order query list under frame 3015. Its page, title and refresh timing come from the
 * menu entry that opened it. parseRuntimeParam picks one of four modes: currency query,
 * isTodayEntrust, isHistoryEntrust, or the default. It then writes the frame, page and function id
 * fields kept by the base class. onDateRangeChanged re-requests the chosen page with date
 * parameters.
 */
package com.evtanix.android.weituo.hbjj;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.android.weituo.base.WeiTuoQueryComponentBaseDate;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.ActionData;
import unnamed.PageLifecycle;
import unnamed.TitleStruct;
import unnamed.ViewFactory;

/**
 * 货币基金，委托查询类 - 列表
 */
public class HbjjWtQuery extends WeiTuoQueryComponentBaseDate implements PageLifecycle {

    /** 函数框架：货币基金查询 */
    public static final int QUERY_FRAME_ID = 3015;

    /** 当前使用的页面ID（普通查询 / 货币基金专用查询） */
    public int queryPageId = 20408;

    /** 是否为货币基金成交查询入口 */
    public boolean isCurrencyQuery = false;

	public HbjjWtQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HbjjWtQuery(Context context) {
		super(context);
	}

    /**
     * 解析Runtime参数，区分货币基金查询与普通实时委托查询。
     *
     * @param actionData ActionData对象，包含跳转参数
     */
    @Override
    public void parseRuntimeParam(ActionData actionData) {
        // All mode flags and the page id are reset first, so an entry without type 5 data does not
        // keep an earlier mode.
        isCurrencyQuery = false;
        isTodayEntrust = false;
        isHistoryEntrust = false;
        queryPageId = 20408;
        // Only type 5 carries a MenuListViewWeituo.MenuData. Other types leave the defaults.
        if (actionData != null && 5 == actionData.getType()) {
            MenuListViewWeituo.MenuData menuItem = (MenuListViewWeituo.MenuData) actionData.getData();
            int menuId = menuItem.pageId;
            if (menuId == 2981) {
                // 货币基金成交查询
                isCurrencyQuery = true;
                // Only this mode changes the page id; every other menu id keeps 20408.
                queryPageId = 20413;
            } else if (menuId == 4000) {
                isTodayEntrust = true;
                resetDateRange();
            } else if (menuId == 4001) {
                isHistoryEntrust = true;
            }
        }

        // 初始化请求参数
        FRAME_ID = QUERY_FRAME_ID;
        // Written on every call after the mode is known, so PAGE_ID always matches queryPageId.
        PAGE_ID = queryPageId;
        functionId = "2026";
        if (isHistoryEntrust) {
            // Only isHistoryEntrust takes a refresh interval from the lof_list_query_interval
            // resource; every other mode sets 0.
            queryTimer.setQueryTime(getResources().getInteger(R.integer.lof_list_query_interval));
        } else {
            queryTimer.setQueryTime(0);
        }
    }

    /**
     * 获取无数据提示文本。
     */
    @Override
    public String getNoDataTipStr() {
        return this.getResources().getString(R.string.no_data_return);
    }

    /**
     * 日期范围变更回调 — 货币基金查询根据日期范围进行筛选。
     *
     * @param start  开始日期
     * @param end    结束日期
     */
    @Override
    public void onDateRangeChanged(String start, String end) {
        // When both dates are empty, an empty parameter string is sent; if either date is present,
        // buildQueryParams builds the parameters.
        if (isEmptyValue(start) && isEmptyValue(end)) {
            MiddlewareProxy.request(QUERY_FRAME_ID, queryPageId, getInstanceId(), "");
        } else {
            String params = buildQueryParams(start, end);
            MiddlewareProxy.request(QUERY_FRAME_ID, queryPageId, getInstanceId(), params);
        }
    }

    /**
     * 获取标题 — 根据当前查询类型动态生成。
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // The checks run in order, but parseRuntimeParam sets at most one flag, so exactly one
        // title applies.
        if (isCurrencyQuery) {
            titleStruct.setTitle(ViewFactory.getLocalizedText(getContext(), "货币基金成交查询"));
        } else if (isTodayEntrust) {
            titleStruct.setTitle("当日委托");
        } else if (isHistoryEntrust) {
            titleStruct.setTitle("历史委托");
        } else {
            titleStruct.setTitle(getContext().getResources().getString(R.string.hbjj_sswtcx_title));
        }
        return titleStruct;
    }

}
