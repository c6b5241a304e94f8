/*
 * Builds the order page on TransactionOld. initView binds the holdings list, giving it frame 2682
 * on buy or 2604 on sell, and an optional quote panel. A chosen stock is asked for on the page's
 * frame, page 21881 for buy or 21883 for sell. An order is sent in two steps: submitOrder posts
 * the typed code, price and quantity with reqctrl 2020, then confirmOrder sends reqctrl 2021 on
 * the same page. refresh, foreground and remove keep the holdings list and the quote panel in step
 * with the page.
 */
package com.evtanix.android.weituo.kcb;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.StockWDMMView;
import com.evtanix.android.weituo.component.TransactionOld;
import com.evtanix.android.weituo.component.WeiTuoChicangStockListNew;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.param.ParamEnum;
import com.evtanix.plat.android.R;

import unnamed.Dispatcher;
import unnamed.MarketChecker;
import unnamed.RequestFactory;
import unnamed.RequestPacket;
import unnamed.StockInfo;

/**
 * The STAR board order form (buy 3235, sell 3236, and the after-hours pages): the quote on the
 * page's frame (21881 buy, 21883 sell), the order in two steps (21882/21884 reqctrl 2020, then 2021
 * after the server's confirm), and the page's holdings list below the form.
 */
public abstract class KcbTransaction extends TransactionOld
{
    /**
     * Bound in initView; every holdings request goes through it, so initView must run first.
     */
    public WeiTuoChicangStockListNew weiTuoChicangStockList;
    /** The quote panel, on the pages that have one. */
    public StockWDMMView stockWdmmView;
    public RequestHelper helper;
    public long lastRequestTime;
    public boolean guideShown;

    public KcbTransaction(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public KcbTransaction(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public KcbTransaction(Context context)
    {
        super(context);
    }

    public abstract int getPageIndex();

    /**
     * True on the after-hours pages; it decides whether onForeground shows the guide.
     */
    public abstract boolean isAfterTrading();

    public abstract boolean hasShowMarketOrder();

    @Override
    public void initView()
    {
        super.initView();
        weiTuoChicangStockList = findViewById(R.id.kcb_chicang_list);
        // The holdings list uses a frame of its own: 2682 on a buy page, 2604 on a sell page.
        weiTuoChicangStockList.setTransactionFrameId(isBuyState() ? 2682 : 2604);
        // Null on pages whose layout has no trade_wdmm view, so uses of it are guarded.
        stockWdmmView = findViewById(R.id.trade_wdmm);
    }

    @Override
    public boolean isSupportedStock(StockInfo stockInfo)
    {
        return MarketChecker.isKcbStock(stockInfo);
    }

    @Override
    public void requestStock(StockInfo info)
    {
        // Without a quote panel, only the page's own quote request is sent.
        if (stockWdmmView != null)
        {
            stockWdmmView.setStockInfo(info);
            stockWdmmView.addRequestToRealdataBuff();
        }
        // A sell page also calls the sellable-shares hook, which does nothing here.
        if (isBuyState())
        {
            requestBuyStock(info);
        }
        else
        {
            requestSaleStock(info);
            requestSearchChiCangInSale();
        }
    }

    public void requestBuyStock(StockInfo stockInfo)
    {
        // The code goes under id 2102 on the page's own frameId.
        MiddlewareProxy.request(frameId, 21881, getInstanceId(), RequestFactory.create().put(2102, stockInfo.stockCode)
                .build());
    }

    public void requestSaleStock(StockInfo stockInfo)
    {
        MiddlewareProxy.request(frameId, 21883, getInstanceId(), RequestFactory.create().put(2102, stockInfo.stockCode)
                .build());
    }

    /** The sellable shares of the holdings, for the sell pages; the quote carries them here. */
    public void requestSearchChiCangInSale()
    {
    }

    @Override
    public void submitOrder()
    {
        // First step: sends the typed order for the server to check.
        if (isBuyState())
        {
            sendBuyOrder();
        }
        else
        {
            sendSaleOrder();
        }
    }

    @Override
    public void confirmOrder()
    {
        // Second step: confirms the order sent by the submit on the same side.
        if (isBuyState())
        {
            confirmBuyOrder();
        }
        else
        {
            confirmSaleOrder();
        }
    }

    public void sendBuyOrder()
    {
        MiddlewareProxy.request(frameId, 21882, getInstanceId(), orderPacket().build());
    }

    public void confirmBuyOrder()
    {
        // Carries only reqctrl 2021 and no order fields, so it must follow a sendBuyOrder on page
        // 21882.
        MiddlewareProxy.request(frameId, 21882, getInstanceId(), RequestFactory.create(ParamEnum.Reqctrl, 2021)
                .build());
    }

    public void sendSaleOrder()
    {
        MiddlewareProxy.request(frameId, 21884, getInstanceId(), orderPacket().build());
    }

    public void confirmSaleOrder()
    {
        // The sell confirm, paired with sendSaleOrder on page 21884 in the same way.
        MiddlewareProxy.request(frameId, 21884, getInstanceId(), RequestFactory.create(ParamEnum.Reqctrl, 2021)
                .build());
    }

    private RequestPacket orderPacket()
    {
        // Code, price and quantity go as typed, untrimmed: "688001", "50.00" and "200" become
        // 2102=688001, 2127=50.00 and 36615=200.
        RequestPacket packet = RequestFactory.create(ParamEnum.Reqctrl, 2020);
        packet.put(2102, stockCodeEdit.getText().toString());
        packet.put(2127, priceEdit.getText().toString());
        packet.put(36615, quantityEdit.getText().toString());
        return packet;
    }

    /** The page's data is its holdings list. */
    @Override
    public void requestData()
    {
        // Only the holdings are asked for here; the quote is asked for once a stock is chosen.
        requestChiCang();
    }

    @Override
    public void requestRefresh()
    {
        // Refreshes the holdings, and the quote too when a stock is set.
        requestChiCangByRefresh();
        if (stockInfo != null)
        {
            requestStock(stockInfo);
        }
    }

    public void requestChiCang()
    {
        weiTuoChicangStockList.request();
    }

    public void requestChiCangByRefresh()
    {
        weiTuoChicangStockList.requestByRefresh();
    }

    /** An after-hours page tells its rules the first time it shows. */
    @Override
    public void onForeground()
    {
        super.onForeground();
        // guideShown belongs to this page object, so the guide shows once per instance, not once
        // per foreground.
        if (isAfterTrading() && !guideShown)
        {
            guideShown = true;
            showDialog(getResources().getString(R.string.afterading_guide_title), getGuideDialogContent(), null);
        }
    }

    @Override
    public void onRemove()
    {
        super.onRemove();
        // Both views registered with the dispatcher on their own are dropped with the page.
        Dispatcher.removeInstance(weiTuoChicangStockList);
        Dispatcher.removeInstance(stockWdmmView);
    }

    /** The text of the after-hours guide. */
    public String getGuideDialogContent()
    {
        return getResources().getString(R.string.afterading_guide_tip_kcbonly);
    }

    /** Sends a request under this page's instance id, the latest one only after typing pauses. */
    public class RequestHelper
    {
        /**
         * The task still waiting to run, removed before a new one is posted.
         */
        private Runnable pending;

        public void request(final int frameId, final int pageId, final String text)
        {
            // Cancels the task not yet run, so only the last call within 300 ms is sent: calls at
            // 0, 100 and 250 ms send one request at 550 ms, with the last text.
            removeCallbacks(pending);
            pending = new Runnable()
            {
                @Override
                public void run()
                {
                    // The request goes under the enclosing page's instance id, so its answers
                    // reach the page.
                    MiddlewareProxy.request(frameId, pageId, getInstanceId(), text);
                }
            };
            postDelayed(pending, 300);
        }
    }
}
