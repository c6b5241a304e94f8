/*
 * Shows the option order query page: a date range picker above an order list, with a refresh
 * button in the title. Views are bound and the first request is sent in onFinishInflate. After
 * that, the refresh button and the picker's confirm both go through requestData. requestData reads
 * the picker's state and asks the list for today's orders or for a history range. The theme is
 * applied on foreground, and the list is released on remove.
 */
package com.evtanix.android.weituo.ggqq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.view.WTTimeSetViewStyle3;
import com.evtanix.plat.android.R;

import unnamed.ActionData;
import unnamed.PageLifecycle;
import unnamed.TitleStruct;
import unnamed.ViewFactory;
import unnamed.PageComponent;

/**
 * 期权委托查询界面
 */
public class StockOptionWeiTuoQuery extends LinearLayout implements PageComponent, PageLifecycle, WTTimeSetViewStyle3.ConfirmListener {

    public WTTimeSetViewStyle3 timeSetView;

    public StockOptionQueryStockList stockList;

    /**
     * This key is passed to the time picker as its date type.
     */
    public static final String DATE_TYPE_KEY = "GGQQDATE";

    /**
     * @param context
     * @param attrs
     */
    public StockOptionWeiTuoQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param context
     */
    public StockOptionWeiTuoQuery(Context context) {
        super(context);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // A new title struct, with a refresh view whose click re-runs requestData, is built on
        // every call.
        View mView = ViewFactory.inflateView(this.getContext(), R.drawable.hk_refresh_img);
        mView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        titleStruct.setRightView(mView);
        titleStruct.setTitle(getContext().getResources().getString(R.string.ggqq_weituo_query_title));
        return titleStruct;
    }

    @Override
    public int OnNotifyProcess(String action) {
        return 0;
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
    public void parseRuntimeParam(ActionData data) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onForeground() {

        applyTheme();
    }

    @Override
    public void onPageFinishInflate() {
        
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * After removal stockList is null, and requestData and initViews do not check for that.
     */
    @Override
    public void onRemove() {
        if (stockList != null) {
            stockList.onRemove();
            stockList = null;
        }
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onActivity() {

    }

    /**
     * The views are bound and data is requested here, at framework inflate time, rather than in
     * onPageFinishInflate, which is left empty.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        timeSetView = (WTTimeSetViewStyle3) findViewById(R.id.timeset);
        stockList = (StockOptionQueryStockList) findViewById(R.id.weituo_stock_list);
        timeSetView.setConfirmListener(this);
        timeSetView.setDateType(DATE_TYPE_KEY);
        // The list is given 0 before the first request is sent.
        stockList.setDatas(0);
        requestData();
    }


    @Override
    public void onConfirmClick(String startTime, String endTime) {
        requestData();
    }

    /**
     * This runs on each foreground, so theme changes made while the page was hidden are picked up
     * when it returns.
     */
    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        if (stockList != null) {
            stockList.initTheme();
        }
        timeSetView.initBackgroundRes();
    }

    /**
     * When the picker is set to today, the list's today request is used; otherwise the picker's
     * begin and end times are passed to the history request.
     */
    private void requestData() {
        if (timeSetView.isToday()) {
            stockList.requestTodayData();
        }
        else {
            stockList.requestHistoryData(timeSetView.getBeginTime(), timeSetView.getEndTime());
        }
    }
}
