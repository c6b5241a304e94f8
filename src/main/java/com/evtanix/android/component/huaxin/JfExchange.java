/*
 * Shows a paged list of point exchange records for a date range and loads more pages when the list
 * is pulled up from its end. Each query from the date selector, including one fired during
 * inflation, resets pageNo and requests page 1. Each pull requests pageNo and then advances it, so
 * pageNo holds the next page to ask for. Replies reach handleData, which parses the page at its
 * record offset and then replaces the list (page 1) or adds to it.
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
 * 积分消费界面
 * 
 */
public class JfExchange extends RelativeLayout implements PageComponent, DataHandler,
        Date2Select.OnQueryListener, PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Page size for every request, and the step used for the record offset in handleData.
     */
    public static final int PAGESIZE_DEFAULT = 20;

    public PullToRefreshListView listView;
    public PointListAdapter adapter;

    /**
     * The range chosen in the selector, kept so that onRefresh reuses it for later pages.
     */
    public String startDate;
    public String endDate;

    /**
     * Next page to request: 1 before any query, and 2 right after a query sends page 1.
     */
    public int pageNo = 1;
    /**
     * Handed to the adapter by setData. showRecords changes this list and then calls
     * notifyDataSetChanged.
     */
    public List<PointListAdapter.PointRecord> records = new ArrayList<PointListAdapter.PointRecord>();

    public JfExchange(Context context) {
        this(context, null);
    }

    public JfExchange(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onFinishInflate() {
        initView();
    }

    private void initView() {

        setBackgroundColor(getResources().getColor(R.color.hx_jfcentre_background));

        listView = (PullToRefreshListView) findViewById(android.R.id.list);
        // Only a pull past the bottom of the list triggers onRefresh, which loads the next page.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(this);

        adapter = new PointListAdapter(getContext());
        adapter.setData(records);
        listView.setAdapter(adapter);

        Date2Select date2Select = (Date2Select) findViewById(R.id.date2_select);
        date2Select.registerOnQueryListener(this);
        date2Select.setBackgroundColor(getResources().getColor(R.color.new_while));

        // Loads page 1 for the selector's default range. It runs inside onFinishInflate, so the
        // adapter and list must already be set up above.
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
        // Only actionId 1 replies are parsed. Any other id just stops the refresh indicator.
        if (actionId == 1) {
            // The flag carries the page number as text. A value of -1 means the last page
            // requested, which is pageNo - 1 because pageNo was already advanced. For example,
            // after a query and two pulls pageNo is 4, so -1 maps to page 3 at offset (3 - 1) * 20
            // = 40.
            int pageNo = Integer.parseInt(flag.toString());
            if (pageNo == -1)
                pageNo = this.pageNo - 1;
            List<PointListAdapter.PointRecord> records = JfRequests.parseExchangePage(getContext(), result,
                    (pageNo - 1) * PAGESIZE_DEFAULT);
            // If parsing returns null, the shown list stays as it was.
            if (records != null) {
                showRecords(records, pageNo);
            }
        }
        // Runs in every case, so the pull indicator stops even when a reply is ignored or cannot
        // be parsed.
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
        JfRequests.requestExchangeRecords(this, getContext(), pageNo, pageSize,
                start, end);
    }

    private void showRecords(List<PointListAdapter.PointRecord> records, int pageNo) {
        // Page 1 replaces the current list; later pages are added to the end.
        if (pageNo == 1)
            this.records.clear();
        this.records.addAll(records);
        adapter.notifyDataSetChanged();
        // Tests the incoming page rather than the whole list, so an empty later page also shows
        // the no-record toast.
        if (records.size() == 0) {
            // The toast is queued on the view's message queue instead of being shown inside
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

        // Resets pagination before the first page of the new range is fetched.
        pageNo = 1;
        startDate = s;
        endDate = s1;
        // With no account id no request is sent, and pageNo stays at 1.
        if (!"".equals(AccountManager.getInstance(getContext()).getAccountId())) {
            requestPage(pageNo++, PAGESIZE_DEFAULT, startDate, endDate);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Requests the current pageNo and then advances it. For example, the first pull after a
        // query asks for page 2 and leaves pageNo at 3.
        requestPage(pageNo++, PAGESIZE_DEFAULT, startDate, endDate);
    }
}
