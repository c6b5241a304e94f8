/*
 * Builds a stock-pick list whose request, columns and headers depend on the page type read from
 * the current action data. getBaseDataCollect runs updateRequestParams each time. That step picks
 * a function id, a request parameter, a column set and header names for page types 2315 to 2321,
 * and getExtrRequestStr sends the parameter as "xuangu=...". For the ranked pages a period code
 * chooses the third header through getPeriodLabel, and periodChanged requests again with a new
 * period. Notice messages open a one-button dialog through the handler, while table data goes to
 * the base class.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import unnamed.ActionData;
import unnamed.RuntimeDataManager;
import unnamed.UiMessage;
import unnamed.StatLogger;
import unnamed.Action;
import unnamed.DialogFactory;
import unnamed.StuffTableModel;
import unnamed.NoticeMessage;
import unnamed.ActionRequest;
import unnamed.CustomDialog;
import unnamed.UiManager;
import unnamed.ActionPacket;

/**
 * 行情分页面-阶段涨跌幅列表
 */

public class HangQingJieDuanTJTable extends ColumnDragableTable {
    public int defaultPeriodCode = 11;
    public int not1DPeriodCode = 10;
    /** 周期-10日 */
    public static final int PERIOD_10_DATE = 9;
    /** 周期-30日 */
    public static final int PERIOD_30_DATE = 8;
    /** 周期-60日 */
    public static final int PERIOD_60_DATE = 7;
    /** 周期-5日 */
    public static final int PERIOD_5_DATE = 10;
    /**
     * 该表的type列表
     */
    public static final int[] COLUMN_IDS_COMMON = {
            55, 10, 34818, 34821, 4, 34338
    };

    /**
     * 该表的type列表
     */
    public static final int[] COLUMN_IDS_ZDF = {
            55, 10, 35292, 35273, 35283, 35277, 34818, 4, 34338
    };
    /**
     * 该表的type列表
     */
    public static final int[] COLUMN_IDS_HS = {
            55, 10, 35274, 35284, 35294, 35288, 34818, 4, 34338
    };
    /** 当前页面的 pageId */
    public int pageId;

    /** 请求id */
    public int requestId = 1258;
    /** 功能id,每个子菜单都有一个功能id */
    public int functionId = 4050;
    /**
     * Header names matching columnIds; they stay null until a known page type is seen, and for
     * pages 2317 to 2319 index 2 is overwritten with a period label.
     */
    public String[] tableNames = null;
    /**
     * Set only for page types 2317 to 2320; periodChanged appends the new period code to it to
     * form requestParam.
     */
    public String requestPrefix;
    /**
     * Sent after "xuangu=" by getExtrRequestStr; it keeps "fund_hold" when the page type matches
     * none of the cases in updateRequestParams.
     */
    public String requestParam = "fund_hold";
    /**
     * Logged with event 2236 each time a notice dialog is dismissed; starts at 0.
     */
    public int dismissCode = 0;
    /**
     * Created with the view, so it posts to the looper of the thread that built it, and the notice
     * dialog is built and shown on that thread.
     */
    public Handler handler = new Handler();
    /**
     * Last notice's subtitle and caption, readable through the static getters; they are
     * overwritten by each new notice.
     */
    public String subtitle;
    public String caption;
    /**
     * 动态组装该表中的type列表
     */
    public int[] columnIds;
    /**
     * Filled by getFooterView; setListState dereferences listView and adapter on pages 2315 and
     * 2316, so getFooterView must have run first.
     */
    public ColumnDragableListView listView;
    public ColumnDragableTable.SimpleListAdapter adapter;

    public HangQingJieDuanTJTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Page settings are refreshed before they are packed, so the collected function id, page id,
     * columns and headers follow the current action data.
     */
    @Override
    public ColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        updateRequestParams();
        return new ColumnDragableTable.BaseDataCollect(functionId, requestId, pageId, 4, columnIds, tableNames, "");
    }

    /**
     * 不同页面组不同的请求参数
     */

    private void updateRequestParams() {
        // Header sorting is turned off for every one of these lists.
        setHeaderSortAble(false);
        RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
        // With no runtime manager the code falls back to PERIOD_5_DATE, so the first label is
        // picked.
        int periodCode = PERIOD_5_DATE;
        if (dataManager != null) {
            periodCode = dataManager.getPeriodCode();
        }

        UiManager uiManager = MiddlewareProxy.getUiManager();
        // Without a UI manager or action data nothing changes, so pageId, columns and headers keep
        // their earlier values (null columns and headers on the first pass).
        if (uiManager != null && uiManager.getCurrentActionData() != null) {
            pageId = uiManager.getCurrentActionData().getType();
            switch (pageId) {
                // Pages 2315, 2316 and 2321 send a fixed parameter with no period and use the six
                // common columns.
                case 2315:
                    functionId = 4083;
                    requestParam = "macd";
                    columnIds = COLUMN_IDS_COMMON;
                    tableNames = getContext().getResources().getStringArray(R.array.select_stock_incommon_tablenames);
                    break;
                case 2316:
                    functionId = 4084;
                    requestParam = "kdj";
                    columnIds = COLUMN_IDS_COMMON;
                    tableNames = getContext().getResources().getStringArray(R.array.select_stock_incommon_tablenames);
                    break;
                case 2317:
                    // 请求涨幅前50
                    functionId = 4085;
                    // The period code is appended to the prefix; for example period code 9 gives
                    // "ytop50_9", which is sent as "xuangu=ytop50_9".
                    requestPrefix = "ytop50_";
                    requestParam = requestPrefix + periodCode;
                    columnIds = COLUMN_IDS_ZDF;
                    tableNames = getContext().getResources().getStringArray(R.array.select_stock_zdf_tablenames);
                    // Index 2 is the header of the third column id (35292 in this set), and its
                    // text depends on the current period.
                    tableNames[2] = getPeriodLabel(R.array.select_stock_zf_peroid);
                    break;
                case 2318:
                    // 请求跌幅前50
                    functionId = 4086;
                    requestPrefix = "ybottom50_";
                    requestParam = requestPrefix + periodCode;
                    columnIds = COLUMN_IDS_ZDF;
                    tableNames = getContext().getResources().getStringArray(R.array.select_stock_zdf_tablenames);
                    tableNames[2] = getPeriodLabel(R.array.select_stock_df_peroid);
                    break;
                case 2319:
                    functionId = 4087;
                    requestPrefix = "mexchange50_";
                    requestParam = requestPrefix + periodCode;
                    // Uses the HS column set with the same header resource as the two ranked
                    // lists, taking the third header from select_stock_hs_peroid.
                    columnIds = COLUMN_IDS_HS;
                    tableNames = getContext().getResources().getStringArray(R.array.select_stock_zdf_tablenames);
                    tableNames[2] = getPeriodLabel(R.array.select_stock_hs_peroid);
                    break;
                case 2320:
                    // 近一年股价创新高
                    functionId = 4088;
                    requestPrefix = "ynewhigh_";
                    // Carries the period in its parameter but keeps the common headers, so no
                    // period label is set.
                    requestParam = requestPrefix + periodCode;
                    columnIds = COLUMN_IDS_COMMON;
                    tableNames = getContext().getResources().getStringArray(R.array.select_stock_incommon_tablenames);
                    break;
                case 2321:
                    functionId = 4092;
                    requestParam = "brown";
                    columnIds = COLUMN_IDS_COMMON;
                    tableNames = getContext().getResources().getStringArray(R.array.select_stock_incommon_tablenames);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public String getExtrRequestStr(boolean isNext) {
        // For example page 2316 yields "xuangu=kdj"; the result does not depend on isNext.
        String createRequestStr = "xuangu=" + requestParam;
        return new StringBuffer().append(createRequestStr).toString();
    }
    @Override
    public View getFooterView() {
        // Only captures the list view and adapter for setListState; returning null adds no footer.
        listView = getListView();
        adapter = getSimpleListAdapter();
        View footView = null;
        return footView;
    }


    @Override
    public void setListState() {
        super.setListState();
        StuffTableModel model = getModel();
        // Pages 2315 and 2316 show at most 20 rows: with 35 rows the limit becomes 20, and with 12
        // it stays 12. The list jumps to the top and the adapter gets the capped model.
        final int sizeLimit = 20;
        if (pageId == 2315) {
            listView.setSelection(0);
            model.setRowLimit(model.getRowCount() <= sizeLimit ? model.getRowCount() : sizeLimit);
            adapter.setModel(model);
        } else if (pageId == 2316) {
            listView.setSelection(0);
            model.setRowLimit(model.getRowCount() <= sizeLimit ? model.getRowCount() : sizeLimit);
            adapter.setModel(model);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void receive(UiMessage message) {
        // A null message is dropped, and messages that are neither table data nor notices are
        // ignored.
        if (message == null) {
            return;
        }
        if (message instanceof StuffTableStruct) {
            super.receive(message);
        } else if (message instanceof NoticeMessage) {
            NoticeMessage noticeMessage = (NoticeMessage) message;
            // Stored before posting, so the static getters return the newest notice even while an
            // earlier dialog is still open.
            subtitle = noticeMessage.getSubtitle();
            caption = noticeMessage.getCaption();
            // The dialog is built inside the posted runnable, so it is created on the handler's
            // thread.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // Each dialog shows the caption and subtitle of its own notice.
                    final CustomDialog dialog = DialogFactory.createDialog(
                            getContext(),
                            noticeMessage.getCaption(),
                            noticeMessage.getSubtitle(),
                            "确定"
                            );
                    // The OK button only dismisses; logging lives in the dismiss listener, which
                    // runs whenever the dialog is dismissed.
                    dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // dismissCode is read when the dialog closes, not when the notice
                            // arrived.
                            StatLogger.logEvent(2236, getDismissCode(HangQingJieDuanTJTable.this));
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    /**
     * Static accessors for the last notice's fields and the dismiss code; a null table argument
     * throws NullPointerException.
     */
    public static String getCaption(HangQingJieDuanTJTable tj) {
        return tj.caption;
    }

    public static String getSubtitle(HangQingJieDuanTJTable tj) {
        return tj.subtitle;
    }

    public static int getDismissCode(HangQingJieDuanTJTable tj) {
        return tj.dismissCode;
    }

    /**
     * 静态布局中的周期变更
     * @param type
     */
    public void periodChanged(int type) {
        // Only the three ranked pages relabel the third header, and the label comes from the
        // runtime manager's period code through getPeriodLabel, not from type.
        if (pageId == 2317) {
            tableNames[2] = getPeriodLabel(R.array.select_stock_zf_peroid);
        } else if (pageId == 2318) {
            tableNames[2] = getPeriodLabel(R.array.select_stock_df_peroid);
        } else if (pageId == 2319) {
            tableNames[2] = getPeriodLabel(R.array.select_stock_hs_peroid);
        }
        // The header row is reset with the names, relabelled or not, before the request goes out.
        setHeaderValues(tableNames);
        // type becomes the new parameter suffix: prefix "ybottom50_" with type 8 gives
        // "ybottom50_8".
        requestParam = requestPrefix + type;

        // The list position is reset and the data requested at once, bypassing getBaseDataCollect,
        // so the page settings are not recomputed here.
        reductionListPosition();
        MiddlewareProxy.request(pageId, requestId, getInstanceId(), createRequestStr(0, 20, "", false));

    }

    /**
     * Maps the runtime period code to an index in the given label array: 10 to 0, 9 to 1, 8 to 2,
     * 7 to 3, so code 8 returns the third label. Any other code returns an empty string, and code
     * 7 needs the array to hold at least four entries.
     */
    private String getPeriodLabel(int pageLabelId) {
        RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
        int periodCode = PERIOD_5_DATE;
        if (dataManager != null) {
            periodCode = dataManager.getPeriodCode();
        }
        String[] periodCodes = getContext().getResources().getStringArray(pageLabelId);
        String periodLabel = "";
        switch (periodCode) {
            case PERIOD_5_DATE:
                periodLabel = periodCodes[0];
                break;

            case PERIOD_10_DATE:
                periodLabel = periodCodes[1];
                break;

            case PERIOD_30_DATE:
                periodLabel = periodCodes[2];
                break;

            case PERIOD_60_DATE:
                periodLabel = periodCodes[3];
                break;

            default:
                break;
        }
        return periodLabel;
    }

    /**
     * Runs action 2400 with a packet of type 35 carrying the xuangu_tech_url string formatted with
     * a suffix, plus a title. Suffix and title are set only for pages 2315 ("macd") and 2316
     * ("kdj"); on other pages both stay empty.
     */
    public void gotoXuanguPage() {
        String url = "";
        String title = "";
        if (pageId == 2315) {
            url = "macd";
            title = "MACD云参数";
        } else if (pageId == 2316) {
            url = "kdj";
            title = "KDJ云参数";
        }

        Action action = new ActionRequest(1, 2400);
        ActionData data = new ActionPacket(35, null);
        data.setData(new String[] { String.format(HexinApplication.getInstance().getString(R.string.xuangu_tech_url), url),
                title });
        action.attach(data);
        MiddlewareProxy.executorAction(action);
    }
}
