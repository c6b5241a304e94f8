/*
 * Drives an after-hours buy order page for stocks that MarketChecker.isCybStock accepts, reusing
 * the KcbTransaction screen and marking its position list as RZRQ. Requests read the stock code,
 * price and quantity from the page's edit fields and attach a decision code taken from the runtime
 * decision id map. An order goes through requestBuyStock (function 21881), then sendBuyOrder and
 * confirmBuyOrder, which share function 21882 and differ in request-control value. The title
 * refresh button re-queries positions on frame 3271 and re-requests quotes through a rate limiter
 * keyed on the inherited lastRequestTime field.
 */
package com.evtanix.android.weituo.gem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.weituo.kcb.KcbTransaction;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.param.ParamEnum;
import com.evtanix.plat.android.R;

import java.util.HashMap;

import unnamed.AppManager;
import unnamed.MarketChecker;
import unnamed.RequestFactory;
import unnamed.RequestPacket;
import unnamed.RuntimeDataManager;
import unnamed.StockInfo;
import unnamed.TitleStruct;
import unnamed.ViewFactory;

/**
 * 创业板盘后交易,适用融资融券
 */
public class RzrqTransactionAftertradingBuy extends KcbTransaction {

    @Override
    public boolean isSupportedStock(StockInfo stockInfo) {
        // Support depends only on MarketChecker.isCybStock, even though the decision lookups below
        // also have a kcb branch.
        return MarketChecker.isCybStock((Object) stockInfo);
    }

    /**
     * Returns the piece before the first '|' of the decision entry for the current stock's market.
     * It returns null when the runtime manager, the map, the entry or the piece is missing. For
     * example, "X|Y" gives "X" and "|Y" gives an empty string, while "|" splits to an empty array
     * and so gives null.
     */
    private String getDecisionCode() {
        RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
        if (manager != null) {
            HashMap<String, String> decisionidMap = manager.getDecisionIdMap();
            if (decisionidMap == null) {
                return null;
            }
            // The cyb check runs first, so a stock that passes both market checks uses the cyb
            // entry.
            if (MarketChecker.isCybStock((Object) stockInfo)) {
                String champId = decisionidMap.get("marketdeicdecybph");
                if (champId != null) {
                    // String.split takes a regex, so the pipe must be escaped; an unescaped "|"
                    // would match at every character boundary.
                    String[] breaks = champId.split("\\|");
                    if (breaks.length > 0) {
                        return breaks[0];
                    }
                }
            } else if (MarketChecker.isKcbStock(stockInfo)) {
                String champId = decisionidMap.get("marketdeicdekcbph");
                if (champId != null) {
                    String[] breaks = champId.split("\\|");
                    if (breaks.length > 0) {
                        return breaks[0];
                    }
                }
            }
        }
        return null;
    }

    /**
     * Runs the same lookup as getDecisionCode but returns the second piece, so the code and the
     * name always come from one entry. For example, "X|Y" gives "Y", while "X" or "X|" gives null
     * because split drops trailing empty strings and leaves one element.
     */
    private String getDecisionName() {
        RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
        if (manager != null) {
            HashMap<String, String> decisionidMap = manager.getDecisionIdMap();
            if (decisionidMap == null) {
                return null;
            }
            if (MarketChecker.isCybStock((Object) stockInfo)) {
                String champId = decisionidMap.get("marketdeicdecybph");
                if (champId != null) {
                    String[] breaks = champId.split("\\|");
                    if (breaks.length > 1) {
                        return breaks[1];
                    }
                }
            } else if (MarketChecker.isKcbStock(stockInfo)) {
                String champId = decisionidMap.get("marketdeicdekcbph");
                if (champId != null) {
                    String[] breaks = champId.split("\\|");
                    if (breaks.length > 1) {
                        return breaks[1];
                    }
                }

            }
        }
        return null;
    }

    @Override
    public void requestBuyStock(StockInfo stockInfo) {
        // Both the argument and the page's own stockInfo must be non-null, but the packet is built
        // from the code edit field rather than from the argument.
        if (stockInfo != null && this.stockInfo != null) {
            RequestPacket packet = RequestFactory.create();
            packet.put(2102, this.stockCodeEdit.getText().toString());
            packet.put(2213, getDecisionCode());
            MiddlewareProxy.request(frameId, 21881, getInstanceId(),
                    packet.build());
        }
    }

    @Override
    public void sendBuyOrder() {
        // Opens the packet with request-control value 2020 and adds the code, price, quantity and
        // decision fields. A blank edit field is sent as an empty string.
        RequestPacket packet = RequestFactory.create(ParamEnum.Reqctrl, 2020);
        packet.put(2102, this.stockCodeEdit.getText().toString());
        packet.put(2127, this.priceEdit.getText().toString());
        packet.put(36615, this.quantityEdit.getText().toString());
        packet.put(2213, getDecisionCode());
        // The decision name goes under key 2020, the same number as the control value above.
        packet.put(2020, getDecisionName());
        MiddlewareProxy.request(frameId, 21882, getInstanceId(), packet.build());
    }

    @Override
    public void confirmBuyOrder() {
        // Carries no order fields; it differs from sendBuyOrder only in control value 2021 on the
        // same function id.
        RequestPacket packet = RequestFactory.create(ParamEnum.Reqctrl, 2021);
        MiddlewareProxy.request(frameId, 21882, getInstanceId(), packet.build());
    }

    @Override
    public String getGuideDialogContent() {
        return getResources().getString(R.string.afterading_guide_tip_cybonly);
    }

    @Override
    public TitleStruct getTitleStruct() {
        // If the factory returns null, no listener is attached and the title receives a null right
        // view.
        View refresh = ViewFactory.createImageView(getContext(), R.drawable.hk_refresh_img);
        if (refresh != null) {
            refresh.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Positions are requested before quotes; requestStockInfo may skip silently if
                    // the limiter refuses.
                    requestChiCang();
                    requestStockInfo();
                }
            });
        }
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setRightView(refresh);
        return titleStruct;
    }

    @Override
    public void initView() {
        super.initView();
        // Sets the RZRQ flag on the inherited position list after base initialization has run.
        weiTuoChicangStockList.setInRZRQTransaction(true);
    }

    @Override
    public void requestChiCangByRefresh() {
        requestChiCang();
    }

    @Override
    public void requestChiCang() {
        if (weiTuoChicangStockList != null) {
            // This buy page refreshes on frame 3271, while the sale page uses 3272.
            weiTuoChicangStockList.requestByRefreshByFrameid(3271, true);
        }
    }

    @Override
    public void requestWithPrice() {
        // isBuyState always returns true in this class, so this guard only matters in a subclass
        // that overrides it.
        if (!isBuyState()) {
            return;
        }
        // The helper is created on the first call and reused afterwards.
        if (helper == null) {
            helper = new RequestHelper();
        }
        RequestPacket packet = RequestFactory.create();
        packet.put(2102, this.stockCodeEdit.getText().toString());
        packet.put(2127, this.priceEdit.getText().toString());
        packet.put(2213, getDecisionCode());
        // Goes through the helper rather than MiddlewareProxy, with the same function 21881 as
        // requestBuyStock plus the price.
        helper.request(frameId, 21881, packet.build());
    }

    public void requestStockInfo() {
        // Both the limiter check, which compares now with lastRequestTime, and a non-null
        // stockInfo are required.
        if (AppManager.getInstance().getRequestLimiter().canRequest(System.currentTimeMillis(), lastRequestTime)
                && stockInfo != null) {
            if (stockWdmmView != null) {
                stockWdmmView.addRequestToRealdataBuff();
            }
            // The timestamp is recorded only when a request actually goes out, so refused calls do
            // not extend the waiting window.
            lastRequestTime = System.currentTimeMillis();
            requestStock(stockInfo);
        }
    }

    public RzrqTransactionAftertradingBuy(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RzrqTransactionAftertradingBuy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RzrqTransactionAftertradingBuy(Context context) {
        super(context);
    }

    @Override
    public boolean hasShowMarketOrder() {
        // Market orders are not offered on this after-hours page.
        return false;
    }

    @Override
    public boolean isAfterTrading() {
        return true;
    }

    @Override
    public int getPageIndex() {
        // Page index 4 is the buy page; the sale page returns 5.
        return 4;
    }

    @Override
    public boolean isBuyState() {
        return true;
    }
}
