/*
 * Today's order query. A runtime menu id sets mode, and mode selects both the control string and
 * the page id sent to frame 3240. A layout attribute and a resource flag, both read in init,
 * decide the type string used in the default mode. The refresh button in the title sends the same
 * query again.
 */
package com.evtanix.android.weituo.kcb;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.weituo.component.WeituoQuery;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.ActionData;
import unnamed.Dispatcher;
import unnamed.TitleStruct;
import unnamed.UiMessage;
import unnamed.ViewFactory;

/**
 * 科创板—委托查询
 *
 */
public class KcbWeituoInquiryToday extends WeituoQuery {
    /**
     * Mode 1 is the default. It becomes 2 after menu id 3260 and 3 after menu id 3270.
     */
    public int mode = 1;
    public boolean mergeKcbAndGem = false;
    /**
     * init overwrites this value. The Context-only constructor skips init, so in that case this
     * default stays and mergeKcbAndGem stays false.
     */
    public String requestType = "type*kcbwt_ph|";

    public KcbWeituoInquiryToday(Context context, AttributeSet attrs, int paramInt) {
        super(context, attrs, paramInt);
        init(context, attrs);
    }

    public KcbWeituoInquiryToday(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public KcbWeituoInquiryToday(Context context) {
        super(context);
    }

    public void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WTQUERY);
        // The boolean at index 2 of WTQUERY defaults to false when absent, which selects
        // "type*kcbwt|".
        boolean ifHoldPosition = array.getBoolean(2, false);
        array.recycle();
        this.requestType = ifHoldPosition ? "type*kcbwt_ph|" : "type*kcbwt|";
        mergeKcbAndGem = context.getResources().getBoolean(R.bool.merge_kcb_and_gem_into_common_class);
    }

    @Override
    public void request() {
        // request and the refresh button both go through refreshRequest, so they always send the
        // same query.
        refreshRequest();
    }

    @Override
    public void refreshRequest() {
        String param;
        int pageId = 1811;
        // Mode 2 sends control 2218 with "type*cybwt_ph|" to page 1811. Mode 3 sends control 36020
        // with value 1 to page 21888. Otherwise, the merge flag forces "type*kcbwt_ph|" whatever
        // requestType holds.
        if (mode == 2) {
            param = "ctrlcount=1\nctrlid_0=2218\nctrlvalue_0=type*cybwt_ph|";
        } else if (mode == 3) {
            param = "ctrlcount=1\nctrlid_0=36020\nctrlvalue_0=1";
            pageId = 21888;
        } else {
            param = mergeKcbAndGem ? "ctrlcount=1\nctrlid_0=2218\nctrlvalue_0=type*kcbwt_ph|"
                    : "ctrlcount=1\nctrlid_0=2218\nctrlvalue_0=" + requestType;
        }
        MiddlewareProxy.request(
                3240,
                pageId,
                Dispatcher.getInstanceId(this),
                param);
    }

    @Override
    public void receive(UiMessage uiMessage) {
        super.receive(uiMessage);
    }

    @Override
    public void onRemove() {
        super.onRemove();
    }

    @Override
    public void parseRuntimeParam(ActionData data) {
        // The base parser is not called. Only Integer payloads of type 5 are read, and any other
        // id leaves mode as it was.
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
                }
            }
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct title = new TitleStruct();
        View refresh = ViewFactory.createTitleImageView(getContext(), R.drawable.hk_refresh_img);
        // The click runs refreshRequest on this view.
        refresh.setTag("hexintj_shuaxin");
        refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                KcbWeituoInquiryToday.this.refreshRequest();
            }
        });
        title.setRightView(refresh);
        return title;
    }
}
