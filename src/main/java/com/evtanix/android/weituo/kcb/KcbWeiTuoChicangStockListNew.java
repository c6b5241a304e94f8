/*
 * Holdings list for the sell pages. It sends its holdings query to whatever frame is currently
 * shown, using a type string chosen by supportCybOnly. Tapping a holding navigates to page 3241
 * and hands the stock over. KcbTransactionAftertradingSale sets supportCybOnly while parsing its
 * runtime parameters, and the new value only affects requests made after that.
 */
package com.evtanix.android.weituo.kcb;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.weituo.component.WeiTuoChicangStockListNew;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import unnamed.Action;
import unnamed.ActionPacket;
import unnamed.Dispatcher;
import unnamed.PageNaviAction;
import unnamed.RequestFactory;
import unnamed.StockInfo;

/**
 * 科创板 卖出页 持仓控件
 *
 */
public class KcbWeiTuoChicangStockListNew extends WeiTuoChicangStockListNew {
    /**
     * 是否是创业板
     */
    public boolean supportCybOnly = false;

    public KcbWeiTuoChicangStockListNew(Context context, AttributeSet atts, int paramInt) {
        super(context, atts, paramInt);
    }

    public KcbWeiTuoChicangStockListNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KcbWeiTuoChicangStockListNew(Context context) {
        super(context);
    }

    @Override
    public void gotoTransactionPage(int frameId, StockInfo info) {
        int mFrameId = frameId;
        // Frame ids are remapped: 2682 becomes 3235 and 2604 becomes 3236. Any other id is passed
        // on unchanged.
        if (frameId == 2682) {
            mFrameId = 3235;
        } else if (frameId == 2604) {
            mFrameId = 3236;
        }
        // 切换股票信号
        if (HexinUtils.isSdkUserForIceCream()) {
            Action action = new PageNaviAction(1, 3241, mFrameId);
            action.setParam(new ActionPacket(21, info));
            MiddlewareProxy.executorAction(
                    action);
        } else {
            Action action = new PageNaviAction(1, 3241, mFrameId);
            action.setParam(new ActionPacket(21, info));
            MiddlewareProxy.executorAction(action);
        }
    }


    @Override
    public void request() {
        // The frame comes from the current page, not a constant, so the same list can serve
        // several hosting pages. The type string goes under key 2218 to page 1808.
        String type = supportCybOnly ? "type*cybwt|" : "type*kcbwt|";
        MiddlewareProxy.request(
                getFrameId(),
                1808,
                getInstanceId(),
                RequestFactory.create().put(2218, type).build());
    }

    @Override
    public void requestByRefresh() {
        // A refresh sends exactly the same query as the first request.
        request();
    }

    private int getFrameId() {
        // Falls back to frame 2682 when there is no UI manager or no current page.
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentPage() != null) {
            return MiddlewareProxy.getUiManager().getCurrentPage().getFrameId();
        }
        return 2682;
    }

    private int getInstanceId() {
        int instanceId = -1;
        try {
            // Dispatcher.getInstanceId is called on every request. A QueueFullException leaves the id
            // at -1, and that id is still sent.
            instanceId = Dispatcher.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    /**
     * Only requests made after this call use the new type string. Data already shown is not
     * reloaded here.
     */
    public void setSupportCybOnly(boolean supportCybOnly) {
        this.supportCybOnly = supportCybOnly;
    }
}
