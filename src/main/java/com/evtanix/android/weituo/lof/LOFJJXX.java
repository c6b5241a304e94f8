/*
 * Shows a paged LOF fund list and turns a row tap into the trade action that marketType selects.
 * parseRuntimeParam stores marketType from the action data. onFinishInflate binds the table to
 * frame 3128 and page 22226. refreshVisibleData re-requests a window of rows once the visible rows
 * leave the cached range. onItemClick reads the tapped row's code from column 2102 and passes it
 * to the chosen action.
 */
package com.evtanix.android.weituo.lof;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.weituo.base.WeiTuoQueryComponentBase;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import unnamed.Action;
import unnamed.ActionData;
import unnamed.ActionPacket;
import unnamed.ActionRequest;
import unnamed.FunctionConfig;
import unnamed.ScrollState;

public class LOFJJXX extends WeiTuoQueryComponentBase {
    public static final int FRAME_ID = 3128;
    public static final int PAGE_ID = 22226;
    public static final int UPDATE_TABLE_DATA = 1;
    public static final int HANDLER_LOGIN_FIRST = 2;
    public String marketType = null;

    public LOFJJXX(Context context) {
        this(context, null);
    }

    public LOFJJXX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the paging request, with the start row under control 36694 and the row count under
     * 36695. When rows are cached, it starts two rows above the first visible one and loads the
     * visible span plus 28, at least 20; e.g. visible rows 10..18 give start 8 and count 36. A
     * stored scroll position other than -1 overrides the start.
     */
    private String getRequestText1() {
        int firstIndex = 0;
        int vNum = 20;
        if (model != null && model.rowCount > 0) {
            int visibleFirstPosition = listview.getFirstVisiblePosition();
            int visibleLastPosition = listview.getLastVisiblePosition();
            firstIndex = visibleFirstPosition - 2;
            firstIndex = firstIndex >= 0 ? firstIndex : 0;
            vNum = visibleLastPosition - visibleFirstPosition + 7 * 4;// 预加载足够多的数据，至少20条
            vNum = vNum >= 20 ? vNum : 20;
        }

        HexinApplication hxApp = (HexinApplication) getContext().getApplicationContext();
        ScrollState scrollState = hxApp.getScrollState();
        if (scrollState != null && scrollState.position != -1) {
            firstIndex = scrollState.position;
        }
        return "ctrlcount=2\n" + "ctrlid_0=36694\n" + "ctrlvalue_0=" + firstIndex + "\n" + "ctrlid_1=36695\n" + "ctrlvalue_1=" + vNum + "\n";
    }

    @Override
    public void refreshVisibleData() {
        if (model == null) {
            return;
        }
        int refreshFirst = listview.getFirstVisiblePosition();
        int refreshLast = listview.getLastVisiblePosition();
        int startIndex = model.firstIndex;
        int rowCount = model.rowCount;
        // Re-requests only when the visible rows fall outside the cached range firstIndex to
        // firstIndex+rowCount-1; e.g. firstIndex 0, rowCount 20 and visible rows 15..22 trigger a
        // request because 22 >= 20. With rowCount 0 only the first check can fire.
        if (refreshFirst < startIndex || (refreshLast >= (startIndex + rowCount) && rowCount > 0)) {
            MiddlewareProxy.request(FRAME_ID, PAGE_ID, getInstanceId(), getRequestText1());
        }
    }

    @Override
    public String getNoDataTipStr() {
        return getResources().getString(R.string.no_data_return);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        frameId = FRAME_ID;
        pageId = PAGE_ID;
        FunctionConfig config = MiddlewareProxy.getFunctionManager();
        if (config != null) {
            int switchRefresh = config.getInt("list_refreshdata_when_scroll", 0);
            // Only the config value 10000 turns refresh-while-scrolling on; any other value, or a
            // null config, keeps the base setting.
            if (switchRefresh == 10000) {
                noRefreshWhenScroll = false;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps outside the cached rows are ignored, and prefix rows are subtracted so the index
        // matches a data row in the model.
        if (model != null && position >= model.firstIndex && position < model.firstIndex + model.rowCount) {
            Action act = null;
            int prefixCount = model.getPrefixCount();
            int startIndex = prefixCount > 0 ? position - prefixCount : position;
            String stockCode = model.getItemValue(startIndex, 2102);
            // The first matching substring wins, so the order of these checks decides the target
            // when marketType holds more than one token; with no match no action runs.
            if (marketType.contains("HB")) {//合并
                act = new ActionRequest(1, 3624);
            } else if (marketType.contains("FC")) {//分拆
                act = new ActionRequest(1, 3623);
            } else if (marketType.contains("RG_SG")) {//认购/申购
                act = new ActionRequest(1, 3620);
            } else if (marketType.contains("SH")) {//赎回
                act = new ActionRequest(1, 3622);
            }
            if (act != null) {
                act.setParam(new ActionPacket(0, stockCode));//传入代码进入对应页面
                MiddlewareProxy.executorAction(act);
            }
        }
    }

    @Override
    public void parseRuntimeParam(ActionData actionData) {
        // Only type-0 data replaces marketType, and that data is cast to String; null data keeps
        // the previous value.
        if (actionData != null && actionData.getType() == 0) {
            String data = (String) actionData.getData();
            if (data != null) {
                marketType = data;
            }
        }
    }
}
