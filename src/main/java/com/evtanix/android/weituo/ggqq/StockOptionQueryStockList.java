/*
 * Asks frame 3603 for the option account's orders under this list's instance id. Today's orders
 * use page 22005 with an empty body. A date range uses page 22006, with its begin and end under
 * ids 36633 and 36634. The base class takes the answers; dataType is only stored here.
 */
package com.evtanix.android.weituo.ggqq;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.base.WeiTuoQueryComponentBase;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.RequestFactory;

/**
 * The option account's orders (frame 3603): today's (page 22005) or those of a date range (page
 * 22006, 36633 begin and 36634 end).
 */
public class StockOptionQueryStockList extends WeiTuoQueryComponentBase
{
    public static final int FRAME_ID = 3603;
    public static final int TODAY_PAGE_ID = 22005;
    public static final int HISTORY_PAGE_ID = 22006;
    /** What the list shows (0: orders). */
    public int dataType;

    public StockOptionQueryStockList(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setDatas(int type)
    {
        dataType = type;
    }

    public void requestTodayData()
    {
        MiddlewareProxy.request(FRAME_ID, TODAY_PAGE_ID, getInstanceId(), "");
    }

    public void requestHistoryData(String begin, String end)
    {
        // Both dates go out exactly as given; nothing here checks their format or their order.
        MiddlewareProxy.request(FRAME_ID, HISTORY_PAGE_ID, getInstanceId(),
                RequestFactory.create().put(36633, begin).put(36634, end).build());
    }

    public void initTheme()
    {
        // Repaints the background with the theme's global colour and should be called again when
        // the theme changes.
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
    }
}
