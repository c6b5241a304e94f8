/*
 * Shows the account's point totals and two cards, one holding a history record and one an exchange
 * record. onFinishInflate binds the five summary TextViews, inflates the two cards into the scroll
 * container and wires the shop button. onForeground then sends three requests through JfRequests
 * with this view as the DataHandler. handleData sorts each reply by actionId: 0 fills the totals,
 * while 1 and 2 each parse one record and pass it to bindItem, which writes into itemHolders slot
 * 1 or 0. itemHolders is only filled by onFinishInflate, so inflation has to finish before any
 * reply arrives.
 */
package com.evtanix.android.component.huaxin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.util.DecimalFormat;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.AccountManager;
import unnamed.ActionData;
import unnamed.ActionRequest;
import unnamed.DataHandler;
import unnamed.ForegroundAware;
import unnamed.JfRequests;
import unnamed.JsonResult;
import unnamed.Logger4;
import unnamed.PageComponent;
import unnamed.PointListAdapter;

/**
 * 
 * 我的积分界面
 * 
 */
public class JfCentrePage extends RelativeLayout implements PageComponent, ForegroundAware, DataHandler{
    /**
     * 账户姓名显示的View
     */
    public TextView nameValue;

    /**
     * 总积分显示的View
     */
    public TextView sumValue;

    /**
     * 未到账积分显示的View
     */
    public TextView unavailableValue;

    /**
     * 可用积分显示的View
     */
    public TextView availableValue;

    /**
     * 已失效积分显示的View
     */
    public TextView inactivateValue;

    /**
     * 两个积分记录的Holder对象
     */
    public class PointItemHolder{
        /**
         * Root of the inflated card. bindItem puts the tap handler here, so the whole card is the
         * click target.
         */
        public View rootView;
        public TextView titleView;
        public TextView dateView;
        public TextView pointsView;
        public TextView stateView;

        public TextView bkView;
        public TextView bk2View;
        /**
         * A TextView. bindItem only sets its label and colour; the click itself is handled by
         * rootView.
         */
        public TextView gotoButton;
    }

    /**
     * Exactly two slots. Index 0 is bound from history replies (actionId 2) and index 1 from
     * exchange replies (actionId 1). The array is null until onFinishInflate runs.
     */
    public PointItemHolder[] itemHolders;
    /**
     * Used by formatNumber to add digit grouping to the summary values.
     */
    public DecimalFormat decimalFormat = new DecimalFormat("#,###.###");

    public JfCentrePage(Context context) {
        super(context);
    }

    public JfCentrePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One static instance shared by every page. The same pattern both parses and prints, so
     * formatDate normalises its input to yyyy-MM-dd.
     */
    public static final DateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * DateFormat.parse reads only the leading yyyy-MM-dd part, so any text after the date is
     * dropped on output. Parsing is lenient by default, so an out-of-range month rolls into the
     * next year instead of failing. When parsing fails, the input string comes back unchanged.
     */
    public static String formatDate(String date) {
        try {
            Date mDate = mDateFormat.parse(date);
            return mDateFormat.format(mDate);
        } catch (ParseException ignored) {
        }
        return date;
    }

    public void onFinishInflate() {

        setBackgroundColor(getResources().getColor(R.color.hx_jfcentre_background));
        nameValue = (TextView) findViewById(R.id.jfcentre_name_value);
        sumValue = (TextView) findViewById(R.id.jfcentre_sum_value);
        unavailableValue = (TextView) findViewById(R.id.jfcentre_unavailable_value);
        availableValue = (TextView) findViewById(R.id.jfcentre_available_value);
        inactivateValue = (TextView) findViewById(R.id.jfcentre_inactivate_value);

        // Vertical container for both cards. The whole container is added to the scroll view as a
        // single child.
        LinearLayout vContent = new LinearLayout(getContext());
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        vContent.setLayoutParams(l);
        vContent.setOrientation(LinearLayout.VERTICAL);

        itemHolders = new PointItemHolder[2];
        LayoutInflater systemService = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Puts 20dp of space below each card. Both cards share this one params object.
        params.setMargins(0,0,0,dipToPx(getContext(), 20));

        for (int i = 0; i < itemHolders.length; i++) {

            // Inflating with a null parent drops the layout params declared on the XML root, which
            // is why setLayoutParams is applied below.
            View v = systemService.inflate(R.layout.hx_jfcentre_item, null);
            itemHolders[i] = new PointItemHolder();
            // The item layout's root must be a RelativeLayout, or this cast throws
            // ClassCastException.
            itemHolders[i].rootView = (RelativeLayout)v;
            itemHolders[i].titleView = (TextView)v.findViewById(R.id.title);
            itemHolders[i].dateView = (TextView)v.findViewById(R.id.date);
            itemHolders[i].pointsView = (TextView)v.findViewById(R.id.points);
            itemHolders[i].stateView = (TextView)v.findViewById(R.id.state);
            itemHolders[i].bkView = (TextView)v.findViewById(R.id.bk);
            itemHolders[i].bk2View = (TextView)v.findViewById(R.id.bk2);
            itemHolders[i].gotoButton = (TextView)v.findViewById(R.id.gotoButton);

            vContent.addView(v);

            if (i!=itemHolders.length+1)
                v.setLayoutParams(params);

        }

        // The id comes from the com.wbtech.ums R class. The page layout must contain a view with
        // that id, or addView fails on null.
        ViewGroup scrollView = (ViewGroup) findViewById(com.wbtech.ums.R.id.scrollView);
        scrollView.addView(vContent);

        TextView tv = (TextView)findViewById(R.id.gotoShopTV);

        Drawable drawable = getResources().getDrawable(R.drawable.huaxin_jfcentre_gotoshop);
        // setCompoundDrawables uses the bounds set here rather than the drawable's intrinsic size,
        // so the icon is drawn as a square as tall as the label text.
        drawable.setBounds(0, 0, (int)tv.getTextSize(), (int)tv.getTextSize());
        tv.setCompoundDrawables(drawable, null, null, null);

        findViewById(R.id.gotoShop).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // With an empty account id the tap does nothing. onForeground uses the same test
                // to skip its requests.
                if(AccountManager.getInstance(getContext()).getAccountId().equals("")){
                    return;
                }

                MiddlewareProxy.executorAction(new ActionRequest(0, 3704));
            }
        });

    }



    /**
     * Writes one record into the card at index and sets where a tap on it leads. Type 1 gives a
     * red 获得积分 title and type 2 a blue 消费积分 title; any other type gets black "--". The title and
     * points share that colour, while the date, state and button label use the state colour. A
     * connectedActionId of -1 means there is no follow-up page.
     */
    private void bindItem(PointListAdapter.PointRecord item, int index, final int connectedActionId){

        int iColor = getResources().getColor(R.color.hx_jfcentre_black);
        String title = "--";
        int type = item.type;
        if (type == 1) {
            iColor = getResources().getColor(R.color.hx_jfcentre_red);
            title = "获得积分";
        } else if (type == 2) {
            iColor = getResources().getColor(R.color.hx_jfcentre_blue);
            title = "消费积分";
        }

        int stateColor = getResources().getColor(R.color.hx_jfcentre_state);

        itemHolders[index].titleView.setText(title);
        itemHolders[index].titleView.setTextColor(iColor);

        itemHolders[index].pointsView.setText(item.points);
        itemHolders[index].pointsView.setTextColor(iColor);

        itemHolders[index].dateView.setText(formatDate(item.date));
        itemHolders[index].dateView.setTextColor(stateColor);

        itemHolders[index].stateView.setText(item.state);
        itemHolders[index].stateView.setTextColor(stateColor);

        itemHolders[index].bkView.setText(item.bk);

        itemHolders[index].bk2View.setText(item.bk2);

        itemHolders[index].gotoButton.setTextColor(stateColor);

        // On the -1 branch the listener is set to null, so a card rebound from an empty reply
        // stops opening the target of an earlier bind.
        if (connectedActionId != -1){
            itemHolders[index].gotoButton.setText("查看更多记录");
            itemHolders[index].rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MiddlewareProxy.executorAction(new ActionRequest(0, connectedActionId));
                }
            });
        } else {
            itemHolders[index].gotoButton.setText("--");
            itemHolders[index].rootView.setOnClickListener(null);
        }

    }



    /**
     * Rounds to the nearest pixel. For example, density 2.625 with 20dp gives 52.5 + 0.5 = 53.0,
     * which becomes 53 px.
     */
    private int dipToPx(Context c,float dp) {
        return (int) (c.getResources().getDisplayMetrics().density*dp+0.5f);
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
    public void notifyThemeChanged() {

    }

    /** 处理页面数据回调
     * @param result 请求的json数据结果集.
     * @param actionId 中间平台指定的请求Id.
     * @param flag 页面定义用来区分的标识.
     */
    public void handleData(JsonResult result, int actionId, Object flag) {
        // A null reply shows 请求数据异常, whatever the actionId.
        if (result != null) {
            Logger4.debug("TAG", "handleData"+result.has("result"));

            switch (actionId) {

                case 0:
                    // Only the string "1" in "result" counts as success. Any other reply shows its
                    // "message" field as a long toast.
                    if (result.has("result") && "1".equals(result.get("result").toString())) {
                        Logger4.debug("TAG", "flag jfcentre"+actionId);
                        if (result.has("count")){
                            // The count is parsed with Integer.parseInt. Exactly one account is
                            // expected; any other count shows 未查询到该账号信息. If "count" is missing,
                            // nothing on screen changes.
                            int countAll = Integer.parseInt(result.get("count").toString());
                            Logger4.debug("TAG", "WS_JFDH_DHMXCX--countAll-"+countAll);
                            if (countAll == 1){
                                // Requires exactly 7 top-level entries in the reply (7 - 6 == 1).
                                // Any other size shows the not-found toast.
                                if (result.size() - 6 == 1) {
                                    JsonResult jsonResult = (JsonResult) result.get("records");
                                    Logger4.debug("TAG", jsonResult.toString());
                                    // Fields are read by position inside "records": 1 is the name,
                                    // 2 available, 3 expired, 4 not yet credited and 5 the total.
                                    // The reply's entry order must match these positions.
                                    nameValue.setText(jsonResult.valueAt(1).toString());//姓名
                                    availableValue.setText(formatNumber(jsonResult.valueAt(2).toString()));

                                    // The available points go into AccountManager via strict
                                    // Integer.parseInt, not formatNumber, so a non-integer value
                                    // throws NumberFormatException here.
                                    AccountManager.setAvailablePoints(Integer.parseInt(jsonResult.valueAt(2).toString()));

                                    unavailableValue.setText(formatNumber(jsonResult.valueAt(4).toString()));
                                    inactivateValue.setText(formatNumber(jsonResult.valueAt(3).toString()));
                                    sumValue.setText(formatNumber(jsonResult.valueAt(5).toString()));

                                } else {
                                    Toast.makeText(getContext(), "未查询到该账号信息", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(getContext(), "未查询到该账号信息", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(getContext(), result.get("message").toString(), Toast.LENGTH_LONG).show();
                    }


                    break;

                case 1:
                    // Stays -1, meaning the card gets no tap target, unless exactly one record is
                    // parsed.
                    int connectedActionId = -1;
                    PointListAdapter.PointRecord item;
                    List<PointListAdapter.PointRecord> records = JfRequests.parseExchangeRecords(getContext(), result);
                    // The request asked for page size 1, so only a list of size exactly 1 is used.
                    // A null list or any other size binds an empty PointRecord instead.
                    if (records!=null && records.size()==1){
                        item = records.get(0);
                        connectedActionId = 3702;
                    } else
                        item = new PointListAdapter.PointRecord();
                    // Exchange records fill the lower card (index 1). A tap on that card sends
                    // action 3702.
                    bindItem(item,1,connectedActionId);
                    break;

                case 2:
                    List<PointListAdapter.PointRecord> recordList = JfRequests.parseHistoryRecords(getContext(), result);
                    PointListAdapter.PointRecord item2;
                    int connectedActionId2 = -1;
                    if (recordList!=null && recordList.size()==1){
                        item2 = recordList.get(0);
                        connectedActionId2 = 3703;
                    } else
                        item2 = new PointListAdapter.PointRecord();
                    // History records fill the upper card (index 0). A tap on that card sends
                    // action 3703.
                    bindItem(item2,0,connectedActionId2);
                    break;
            }

        } else {
            Toast.makeText(getContext(), "请求数据异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes null through. Only whole numbers within int range are formatted with the grouping
     * pattern. Anything else, such as "12.5" or a value above 2147483647, is returned as it is.
     */
    private String formatNumber(String s){
        if (s==null)
            return null;
        try {
            int value = Integer.parseInt(s);
            return decimalFormat.format(value);
        } catch (NumberFormatException ignored) {}
        return s;
    }

    @Override
    public void handleFailure() {

    }

    @Override
    public void onForeground() {

        // With no account id no requests are sent, and the views keep whatever they showed before.
        if ("".equals(AccountManager.getInstance(getContext()).getAccountId())) {
            return;
        }


        // Calls loadAccountInfo only when AccountManager holds no account info yet.
        if (AccountManager.getInstance(getContext()).getAccountInfo()==null){
            AccountManager.getInstance(getContext()).loadAccountInfo();
        }

        // Each request asks for page 1, size 1, with empty start and end dates. The replies come
        // back through handleData, and this code does not fix the order in which they arrive.
        JfRequests.requestAccountInfo(this, getContext());
        JfRequests.requestHistoryRecords(this, getContext(), 1, 1, "", "");
        JfRequests.requestExchangeRecords(this, getContext(), 1, 1, "", "");

    }

    @Override
    public void onBackground() {

    }
    @Override
    public void onActivity() {

    }
}
