/*
 * Shows a paged list of point history records for a date range and loads more pages when the list
 * is pulled up from its end. A date query, one of which also runs during inflation, sets pageNo
 * back to 1 and fetches page 1. Every later pull fetches pageNo and then increments it, so pageNo
 * always names the next page to load. handleData parses each reply at its record offset and either
 * replaces the list (page 1) or appends to it.
 */
package com.evtanix.android.component.huaxin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtanix.android.view.Date2Select;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager;
import unnamed.ActionData;
import unnamed.ActionRequest;
import unnamed.DataHandler;
import unnamed.JfRequests;
import unnamed.JsonResult;
import unnamed.PageComponent;
import unnamed.PointListAdapter;

/**
 * 
 * 积分记录界面
 * 
 */
public class JfHistory extends RelativeLayout implements PageComponent, DataHandler,
        Date2Select.OnQueryListener, PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Records per page. handleData also multiplies by it to get the offset of a page's first
     * record.
     */
    public static final int PAGESIZE_DEFAULT = 20;

    public PullToRefreshListView listView;
    public PointListAdapter adapter;

    /**
     * The selector's latest range, which onRefresh sends again for later pages.
     */
    public String startDate;
    public String endDate;

    /**
     * Page to fetch next. It is 1 before any query and 2 once a query has sent page 1.
     */
    public int pageNo = 1;
    /**
     * Given to the adapter by setData. showRecords modifies it and then calls
     * notifyDataSetChanged.
     */
    public List<PointListAdapter.PointRecord> records = new ArrayList<PointListAdapter.PointRecord>();

    public JfHistory(Context context) {
        this(context, null);
    }

    public JfHistory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onFinishInflate() {
        initView();
    }

    private void initView() {

        setBackgroundColor(getResources().getColor(R.color.hx_jfcentre_background));

        listView = (PullToRefreshListView) findViewById(android.R.id.list);
        // The refresh callback fires only when the list is pulled past its bottom, which fetches
        // the next page.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(this);

        adapter = new PointListAdapter(getContext());
        adapter.setData(records);
        listView.setAdapter(adapter);

        Date2Select date2Select = (Date2Select) findViewById(R.id.date2_select);
        date2Select.registerOnQueryListener(this);
        date2Select.setBackgroundColor(getResources().getColor(R.color.new_while));

        // Fetches page 1 for the selector's default dates. It is called from onFinishInflate, so
        // the list and adapter must be set up before this line.
        onQueryDateClick(date2Select.getStartDate(), date2Select.getEndDate());

        findViewById(R.id.gotoShop).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if(AccountManager.getInstance(getContext()).getAccountId().equals("")){
                    return;
                }

                MiddlewareProxy.executorAction(new ActionRequest(0, 3704));
            }
        });

        TextView tv = (TextView)findViewById(R.id.gotoShopTV);

        Drawable drawable = getResources().getDrawable(R.drawable.huaxin_jfcentre_gotoshop);
        drawable.setBounds(0, 0, (int)tv.getTextSize(), (int)tv.getTextSize());
        tv.setCompoundDrawables(drawable,null,null,null);

    }

    @Override
    public void handleData(JsonResult result, int actionId, Object flag) {
        // Only replies with actionId 2 are parsed. Other replies only end the refresh indicator.
        if (actionId == 2) {
            // The flag holds the page number as text. A value of -1 stands for the most recent
            // request, this.pageNo - 1. For example, with pageNo at 3 it maps to page 2, whose
            // offset is (2 - 1) * 20 = 20.
            int pageNo = Integer.parseInt(flag.toString());
            if (pageNo == -1)
                pageNo = this.pageNo - 1;
            List<PointListAdapter.PointRecord> records = JfRequests.parseHistoryPage(getContext(),
                    result,(pageNo - 1) * PAGESIZE_DEFAULT);
            // A null parse result leaves the shown records as they were.
            if (records != null)
                showRecords(records, pageNo);
        }
        // Always runs, so the pull indicator stops even for ignored or unparsable replies.
        listView.onRefreshComplete();
    }

    @Override
    public void handleFailure() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void parseRuntimeParam(ActionData data) {

    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onActivity() {

    }

    private void requestPage(int pageNo, int pageSize, String start, String end) {
        JfRequests.requestHistoryRecords(this, getContext(),pageNo, pageSize,
                start, end);
    }

    private void showRecords(List<PointListAdapter.PointRecord> records, int pageNo) {
        // A first page clears the list; any later page is appended.
        if (pageNo == 1)
            this.records.clear();
        this.records.addAll(records);
        adapter.notifyDataSetChanged();
        // Checks only the incoming page, so an empty later page also shows the no-record toast.
        if (records.size() == 0) {
            // post puts the toast on the view's message queue rather than showing it directly in
            // handleData.
            post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(),
                            getResources().getString(R.string.no_record_return),
                            Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void onQueryDateClick(String s, String s1) {
        // Clears pagination before the new range's first page is fetched.
        pageNo = 1;
        startDate = s;
        endDate = s1;
        // Without an account id nothing is requested and pageNo stays at 1.
        if (!"".equals(AccountManager.getInstance(getContext()).getAccountId())) {
            requestPage(pageNo++, PAGESIZE_DEFAULT, startDate, endDate);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Sends the current pageNo and then increments it. For example, the first pull after a
        // query fetches page 2 and leaves pageNo at 3.
        requestPage(pageNo++, PAGESIZE_DEFAULT, startDate, endDate);
    }
}
