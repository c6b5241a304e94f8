/*
 * Shows a column-draggable table page that requests its data once its layout is inflated, using a
 * fixed frame id and function id.
 */
package com.evtanix.android.weituo.gfdb;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.weituo.base.WeiTuoColumnDragableTable;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.RequestFactory;

public class DongHaiGflsPage extends WeiTuoColumnDragableTable {

    /**
     * Public constants used as the request target in onFinishInflate.
     */
    public static final int frameId = 3563;
    public static final int functionId = 20518;

    public DongHaiGflsPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DongHaiGflsPage(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Sends an empty packet after base inflation, so each inflation triggers one request with
        // no parameters.
        MiddlewareProxy.request(frameId, functionId, getInstanceId(), RequestFactory.create().build());
    }
}
