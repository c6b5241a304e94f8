/*
 * Drives the after-hours sale page for stocks that MarketChecker.isCybStock accepts, mirroring the
 * buy page on the KcbTransaction base. Requests read the code, price and quantity edit fields and
 * attach a decision code and name split from the runtime decision id map. A sale goes through
 * requestSaleStock (function 21883), then sendSaleOrder and confirmSaleOrder, which share function
 * 21884 and differ only in control value. Positions come from frame 3272, both through the list
 * refresh and through requestSearchChiCangInSale (function 21885). The title refresh button and
 * requestStockInfo share the limiter state kept in lastRequestTime.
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
 * 创业板盘后交易
 */
public class RzrqTransactionAftertradingSale extends KcbTransaction {

    @Override
    public boolean isSupportedStock(StockInfo stockInfo) {
        // Support depends only on MarketChecker.isCybStock.
        return MarketChecker.isCybStock((Object) stockInfo);
    }

    /**
     * Returns the text before the first '|' of the market's decision entry, or null if the
     * manager, map, entry or piece is missing. For example, "X|Y" gives "X" and "|" gives null
     * because split returns an empty array.
     */
    private String getDecisionCode() {
        RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
        if (manager != null) {
            HashMap<String, String> decisionidMap = manager.getDecisionIdMap();
            if (decisionidMap == null) {
                return null;
            }
            // The cyb entry wins when a stock passes both checks, because this branch is tested
            // first.
            if (MarketChecker.isCybStock((Object) stockInfo)) {
                String champId = decisionidMap.get("marketdeicdecybph");
                if (champId != null) {
                    // The pipe is escaped because split takes a regex; unescaped, it would split
                    // between every character.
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
     * Mirrors getDecisionCode on the same entry but takes the second piece. For example, "X|Y"
     * gives "Y", while "X|" gives null because trailing empty strings are dropped.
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
    public void requestSaleStock(StockInfo stockInfo) {
        // Requires both the argument and the page's stockInfo, but the packet is built from the
        // code edit field.
        if (stockInfo != null && this.stockInfo != null) {
            RequestPacket packet = RequestFactory.create();
            packet.put(2102, this.stockCodeEdit.getText().toString());
            packet.put(2213, getDecisionCode());
            // Uses function 21883, the same id that requestWithPrice sends to.
            MiddlewareProxy.request(frameId, 21883, getInstanceId(),
                    packet.build());
        }
    }

    @Override
    public void requestWithPrice() {
        if (!isBuyState()) {
            return;
        }
        if (helper == null) {
            helper = new RequestHelper();
        }
        RequestPacket packet = RequestFactory.create();
        packet.put(2102, this.stockCodeEdit.getText().toString());
        packet.put(2213, getDecisionCode());
        packet.put(2127, this.priceEdit.getText().toString());
        helper.request(frameId, 21883, packet.build());
    }

    @Override
    public void sendSaleOrder() {
        // Opens with control value 2020 and sends the code, price, quantity and decision fields;
        // blank fields are sent as empty strings.
        RequestPacket packet = RequestFactory.create(ParamEnum.Reqctrl, 2020);
        packet.put(2102, this.stockCodeEdit.getText().toString());
        packet.put(2127, this.priceEdit.getText().toString());
        packet.put(36615, this.quantityEdit.getText().toString());
        packet.put(2213, getDecisionCode());
        // The decision name is stored under key 2020, the same number as the control value.
        packet.put(2020, getDecisionName());
        MiddlewareProxy.request(frameId, 21884, getInstanceId(), packet.build());
    }

    @Override
    public void confirmSaleOrder() {
        // Sends only control value 2021 on function 21884, with none of the order fields that
        // sendSaleOrder adds.
        RequestPacket packet = RequestFactory.create(ParamEnum.Reqctrl, 2021);
        MiddlewareProxy.request(frameId, 21884, getInstanceId(), packet.build());
    }

    @Override
    public String getGuideDialogContent() {
        return getResources().getString(R.string.afterading_guide_tip_cybonly);
    }

    @Override
    public TitleStruct getTitleStruct() {
        // When the factory returns null, the title's right view is null and there is no refresh
        // action.
        View refresh = ViewFactory.createImageView(getContext(), R.drawable.hk_refresh_img);
        if (refresh != null) {
            refresh.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Positions refresh first; the quote request may be skipped by the rate
                    // limiter.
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
        // Flags the inherited position list for RZRQ mode after base initialization.
        weiTuoChicangStockList.setInRZRQTransaction(true);
    }

    @Override
    public void requestChiCangByRefresh() {
        requestChiCang();
    }

    @Override
    public void requestChiCang() {
        if (weiTuoChicangStockList != null) {
            // Frame 3272 is shared with requestSearchChiCangInSale, while the buy page uses 3271.
            weiTuoChicangStockList.requestByRefreshByFrameid(3272, true);
        }
    }

    @Override
    public void requestSearchChiCangInSale() {
        RequestPacket requestPacket = RequestFactory.create();
        // The only field is key 36020, set to the string "1"; the request goes to frame 3272 with
        // function 21885.
        requestPacket.put(36020, "1");
        MiddlewareProxy.request(3272, 21885, getInstanceId(), requestPacket.build());
    }

    public void requestStockInfo() {
        // Goes ahead only when the limiter accepts the elapsed time since lastRequestTime and a
        // stock is selected.
        if (AppManager.getInstance().getRequestLimiter().canRequest(System.currentTimeMillis(), lastRequestTime)
                && stockInfo != null) {
            if (stockWdmmView != null) {
                stockWdmmView.addRequestToRealdataBuff();
            }
            // The timestamp is updated only for a request that is sent, so refused attempts do not
            // restart the window.
            lastRequestTime = System.currentTimeMillis();
            requestStock(stockInfo);
        }
    }

    public RzrqTransactionAftertradingSale(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RzrqTransactionAftertradingSale(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RzrqTransactionAftertradingSale(Context context) {
        super(context);
    }

    @Override
    public boolean hasShowMarketOrder() {
        // Market orders are hidden on this after-hours page.
        return false;
    }

    @Override
    public boolean isAfterTrading() {
        return true;
    }

    @Override
    public int getPageIndex() {
        // Page index 5 is the sale page; the buy page returns 4.
        return 5;
    }

    @Override
    public boolean isBuyState() {
        // Returning false marks this page as the sale side for the base class logic.
        return false;
    }
}
