/*
 * Order withdrawal page. A runtime menu id sets mode, which decides how orders are listed and
 * withdrawn. Refreshes always go to frame 2683, with page 21886 in mode 3 and 1806 otherwise. In
 * mode 3, single and bulk withdrawals are sent here as Reqctrl packets. Other modes hand
 * withdrawals to WithDrawals. The bottom view is hidden each time the title is built.
 */
package com.evtanix.android.weituo.kcb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.weituo.component.WithDrawals;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.param.ParamEnum;
import com.evtanix.plat.android.R;

import unnamed.ActionData;
import unnamed.Dispatcher;
import unnamed.RequestFactory;
import unnamed.RequestPacket;
import unnamed.ResponseCache;
import unnamed.TitleStruct;
import unnamed.ViewFactory;

/**
 * 科创板—撤单
 */
public class KcbWithDrawals extends WithDrawals {
    /**
     * Mode 1 is the default, mode 2 follows menu id 3260 and mode 3 follows 3270. The mode also
     * controls whether the title text is shown.
     */
    public int mode = 1;
    public boolean mergeKcbAndGem = false;

    public KcbWithDrawals(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFunc(context);
    }

    private String getRequestText() {
        String requestType = "type*kcbwt_ph|";
        // A function value of 10000 only changes the type used in the last branch. Mode 2, mode 3
        // and the merge flag all override it.
        int resId = MiddlewareProxy.getFunctionManager().getInt(
                "is_support_kcb_in_transaction", 0);
        if (resId == 10000) {
            requestType = "type*kcbwt|";
        }
        RequestPacket request = RequestFactory.create();

        if (mode == 2) {
            request.put(2218, "type*cybwt_ph|");
        } else if (mode == 3) {
            request.put(36020, "1");
        } else if (mergeKcbAndGem){
            request.put(2218, "type*kcbwt_ph|");
        } else {
            request.put(2218, requestType);
        }

        return request.build();
    }

    public KcbWithDrawals(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFunc(context);
    }

    public KcbWithDrawals(Context context) {
        super(context);
        initFunc(context);
    }

    public void initFunc(Context context) {
        // Every constructor runs this, so the merge flag is always read from resources.
        mergeKcbAndGem = context.getResources().getBoolean(R.bool.merge_kcb_and_gem_into_common_class);
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public TitleStruct getTitleStruct() {
        // bottomView must already exist when the title is requested, because it is hidden here on
        // every call.
        bottomView.setVisibility(View.GONE);
        int resId = MiddlewareProxy.getFunctionManager().getInt(
                "is_support_kcb_in_transaction", 0);
        // This tests for 0, not 10000. Any non-zero value, for example 5, takes the second branch,
        // which adds the title text in mode 1.
        if (resId == 0) {
            TitleStruct title = new TitleStruct();
            View refresh = ViewFactory.createTitleImageView(getContext(), R.drawable.hk_refresh_img);
            refresh.setOnClickListener(view -> refreshRequest());
            title.setRightView(refresh);
            return title;
        } else {
            TitleStruct title = new TitleStruct();
            View refresh = ViewFactory.createTitleImageView(getContext(), R.drawable.hk_refresh_img);
            refresh.setOnClickListener(view -> refreshRequest());
            title.setRightView(refresh);
            // 科创板模式下显示撤单标题
            if (mode == 1) {
                title.setTitle(getContext().getResources().getString(R.string.kcb_transaction_title_chedan));
            }
            return title;
        }

    }

    @Override
    public void parseRuntimeParam(ActionData data) {
        if (data == null) {
            return;
        }
        // Only Integer payloads of type 5 are read. Unknown ids leave mode unchanged.
        if (data.getType() == 5) {
            if (data.getData() instanceof Integer) {
                int type = (Integer) data.getData();
                if (type == 3260) {
                    mode = 2;
                } else if (type == 3270) {
                    mode = 3;
                }
            }
        }
    }

    @Override
    public void requestWithdraw(int position) {
        if(mode == 3) {
            // Taps that come before ResponseCache.isIntervalElapsed reports 1000 since
            // mLastRequestTime are dropped. The time is recorded only when a request is actually
            // sent.
            if (!ResponseCache.isIntervalElapsed(mLastRequestTime, 1000)) {
                return;
            }
            mLastRequestTime = System.currentTimeMillis();
            // Reqctrl 2020 carries position under key 2020, sent to frame 2683 and page 21887.
            RequestPacket requestText = RequestFactory.create(ParamEnum.Reqctrl, "2020");
            requestText.put(2020, position);
            MiddlewareProxy.request(
                    2683,
                    21887,
                    getInstanceId(),
                    requestText.build());
        } else {
           super.requestWithdraw(position);
        }
    }

    @Override
    public void refreshRequest() {
        // The request text follows the same mode and merge rules as the page id chosen here.
        MiddlewareProxy.request(
                2683,
                mode == 3 ? 21886 : 1806,
                Dispatcher.getInstanceId(this),
                getRequestText());
    }

    @Override
    public void requestWithdrawAll() {
        if (mode == 3) {
            // Withdraw-all in mode 3 sends an empty Reqctrl 2021 packet to frame 2619, page 21887,
            // and has no time throttle.
            RequestPacket request = RequestFactory.create(ParamEnum.Reqctrl, "2021");
            MiddlewareProxy.request(2619, 21887, getInstanceId(), request.build());
        } else{
            super.requestWithdrawAll();
        }
    }
}
