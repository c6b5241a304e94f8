/*
 * Sets up a history query page on top of a date-range query base. Both constructors call init,
 * which fixes the frame and page ids used by the base class. The title bar gets a refresh icon
 * that calls request(). After inflation, a function value of 10000 enables a day limit read from a
 * string resource.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.weituo.base.WeiTuoQueryComponentBaseDate;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.TitleStruct;
import unnamed.ViewFactory;

public class PtLsCjQuery extends WeiTuoQueryComponentBaseDate {

    public PtLsCjQuery(Context context) {
        super(context);
        init();
    }

    public PtLsCjQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        FRAME_ID = 2611;
        PAGE_ID = 20509;
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        View view = ViewFactory.createIconView(getContext(), R.drawable.hk_refresh_img);
        // The click listener is attached only when an icon view was created, but the view is set
        // on the struct even when it is null.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    request();
                }
            });
        }
        titleStruct.setRightView(view);
        return titleStruct;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Limits the history query to a configured number of days
        if (MiddlewareProxy.getFunctionManager().getFunctionValue("history_query_is_limit", 0) == 10000) {
            isHistoryLimit = true;
            try {
                // If the resource string is not a valid integer, the limit falls back to 30 days.
                historyLimitDays = Integer.parseInt(getResources().getString(R.string.history_quesy_limit_days));
            } catch (Exception e) {
                historyLimitDays = 30;
            }
        }
    }
}
