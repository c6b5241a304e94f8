/*
 * Historical deal query. mode, set from runtime menu ids, and a merge resource flag choose the
 * filter control. Mode 3 also switches the inherited pageId and sends straight to frame 2611. For
 * any query that is not for today, the request is built as a Reqctrl 2025 packet. The start and
 * end times from queryDateView are added, and a 400-row limit is appended.
 */
package com.evtanix.android.weituo.kcb;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.evtanix.android.weituo.component.WeituoQuery;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.param.ParamEnum;
import com.evtanix.plat.android.R;

import unnamed.ActionData;
import unnamed.Dispatcher;
import unnamed.RequestFactory;
import unnamed.RequestPacket;

/**
 * 科创板历史成交
 *
 */
public class KcbWeituoQueryHistory extends WeituoQuery {
    /**
     * Mode 1 is the default. Menu id 3260 sets mode 2, and 3270 sets mode 3 and also changes
     * pageId to 21888.
     */
    public int mode = 1;
    public boolean mergeKcbAndGem = false;
    public String requestType = "type*kcbwt_ph|";

    public KcbWeituoQueryHistory(Context context, AttributeSet attrs, int paramInt) {
        super(context, attrs, paramInt);
        init(context, attrs);
    }

    public KcbWeituoQueryHistory(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public KcbWeituoQueryHistory(Context context) {
        super(context);
    }

    public void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WTQUERY);
        boolean ifHoldPosition = array.getBoolean(2, false);
        array.recycle();
        // The attribute at index 2 of WTQUERY defaults to false, which gives "type*kcbwt|". The
        // Context-only constructor never runs this, so it keeps "type*kcbwt_ph|" and merge off.
        requestType = ifHoldPosition ? "type*kcbwt_ph|" : "type*kcbwt|";
        mergeKcbAndGem = context.getResources().getBoolean(R.bool.merge_kcb_and_gem_into_common_class);
    }

    @Override
    public void refreshRequest() {
        // Mode 3 bypasses the base refresh and sends getRequestText to frame 2611, page 21888.
        // Other modes leave the sending to the base class.
        if (mode == 3) {
            MiddlewareProxy.request(
                    2611,
                    21888,
                    Dispatcher.getInstanceId(this),
                    getRequestText());
        } else {
            super.refreshRequest();
        }
    }

    @Override
    public void request() {
        refreshRequest();
    }

    @Override
    public String getRequestText() {
        RequestPacket request = RequestFactory.create();
        // This packet is final only for a today query. For a date range in modes 1 and 2, it is
        // replaced below.
        if (mode == 2) {
            request.put(2218, "type*cybwt_ph|");
        } else if (mode == 3) {
            request.put(36020, "1");
        } else if (mergeKcbAndGem) {
            request.put(2218, "type*kcbwt_ph|");
        } else {
            request.put(2218, this.requestType);
        }
        // 按日期区间查询时附加起止日期和行数
        if (!isTodayQuery()) {
            // Modes 1 and 2 rebuild the packet as Reqctrl 2025 with the same 2218 filter. Mode 3
            // keeps its plain packet and puts 36020 again. For example, in mode 2 the text becomes
            // the 2025 packet with "type*cybwt_ph|", begin and end times under 36633 and 36634,
            // and then "\r\nrowcount=400\r\n".
            if (mode == 2) {
                request = RequestFactory.create(ParamEnum.Reqctrl, 2025);
                request.put(2218, "type*cybwt_ph|");
            } else if (mode == 3) {
                request.put(36020, "1");
            } else if (mergeKcbAndGem) {
                request = RequestFactory.create(ParamEnum.Reqctrl, 2025);
                request.put(2218, "type*kcbwt_ph|");
            } else {
                request = RequestFactory.create(ParamEnum.Reqctrl, 2025);
                request.put(2218, this.requestType);
            }
            request.put(36633, queryDateView.getBeginTime());
            request.put(36634, queryDateView.getEndTime());
            return request.build() + "\r\nrowcount=400\r\n";
        }
        return request.build();
    }

    @Override
    public void parseRuntimeParam(ActionData data) {
        if (data == null) {
            return;
        }
        if (data.getType() == 5) {
            if (data.getData() instanceof Integer) {
                int type = (Integer) data.getData();
                if (type == 3260) {
                    mode = 2;
                } else if (type == 3270) {
                    mode = 3;
                    // pageId is inherited from WeituoQuery, so the base query code sees page 21888
                    // after this.
                    pageId = 21888;
                }
            }
        }
    }
}
