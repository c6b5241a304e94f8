/*
 * Sell page for after-hours trading, built on KcbTransaction. It is fixed as a sell page with page
 * index 3, marked as after-trading, and never shows market orders. A runtime menu id of 3260
 * switches it into a cybOnly mode. That one flag then drives which stocks are accepted, which
 * guide text is shown and which type string the holdings request sends. The flag is also pushed
 * down to the holdings list so that the list's own requests match. parseRuntimeParam must run
 * before the other methods for the mode to take effect.
 */
package com.evtanix.android.weituo.kcb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.ActionData;
import unnamed.MarketChecker;
import unnamed.RequestFactory;
import unnamed.StockInfo;
import unnamed.TitleStruct;
import unnamed.ViewFactory;

/**
 * 科创板—盘后交易—卖出页
 *
 */
public class KcbTransactionAftertradingSale extends KcbTransaction {
    /**
     * 是否是创业板
     */
    public boolean cybOnly;

    public KcbTransactionAftertradingSale(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KcbTransactionAftertradingSale(Context context) {
        super(context);
    }

    /**
     * 判断股票是否属于当前页面支持的板块
     */
    @Override
    public boolean isSupportedStock(StockInfo stockInfo) {
        // cybOnly is checked first and overrides the merge resource. With cybOnly false and the
        // merge flag false, the base class decides.
        if (cybOnly) {
            return MarketChecker.isCybStock(stockInfo);
        } else if (getResources().getBoolean(R.bool.merge_kcb_and_gem_into_common_class)) {
            return MarketChecker.isKcbStock(stockInfo) || MarketChecker.isCybStock(stockInfo);
        }
        return super.isSupportedStock(stockInfo);
    }

    @Override
    public int getPageIndex() {
        return 3;
    }

    @Override
    public boolean isBuyState() {
        return false;
    }

    @Override
    public boolean isAfterTrading() {
        return true;
    }

    @Override
    public boolean hasShowMarketOrder() {
        return false;
    }

    @Override
    public String getGuideDialogContent() {
        // Two flags pick one of six strings: the with-jump resource and then cybOnly. cybOnly is
        // tested before the merge flag in both branches. The base text is used only when with-jump
        // is on and neither cybOnly nor merge applies.
        if (getResources().getBoolean(R.bool.is_after_trading_guide_dialog_with_jump)) {
            if (cybOnly) {
                return getResources().getString(R.string.cyb_guide_dialog_tips);
            } else if (getResources().getBoolean(R.bool.merge_kcb_and_gem_into_common_class)) {
                return getResources().getString(R.string.afterading_guide_tip_with_jump);
            } else {
                return super.getGuideDialogContent();
            }
        } else {
            if (cybOnly) {
                return getResources().getString(R.string.afterading_guide_tip_cybonly);
            } else if (getResources().getBoolean(R.bool.merge_kcb_and_gem_into_common_class)) {
                return getResources().getString(R.string.afterading_guide_tip);
            } else {
                return getResources().getString(R.string.afterading_guide_tip_kcbonly);
            }
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        // A function value of exactly 10000 gives a title with only a refresh button and no title
        // text. Any other value, such as the default 0, uses the base title.
        if (MiddlewareProxy.getFunctionManager().getValue("is_support_kcb_in_transaction", 0) == 10000) {
            TitleStruct title = new TitleStruct();
            View refreshImage = ViewFactory.createTitleImageView(getContext(), R.drawable.hk_refresh_img);
            refreshImage.setOnClickListener(view -> requestRefresh());
            title.setRightView(refreshImage);
            return title;
        } else {
            return super.getTitleStruct();
        }
    }

    @Override
    public void parseRuntimeParam(ActionData data) {
        // The base class parses the data first, even when it is null. The early return below only
        // skips the local menu-id handling.
        super.parseRuntimeParam(data);
        if (data == null) {
            return;
        }
        int menuType;
        // Only type 5 is read. The menu id comes from MenuData.pageId or from a plain Integer
        // payload. Any other payload gives 0, which never matches 3260. cybOnly is only ever set
        // to true here, never cleared.
        if (data.getType() == 5) {
            if (data.getData() instanceof MenuListViewWeituo.MenuData) {
                menuType = ((MenuListViewWeituo.MenuData) data.getData()).pageId;
            } else if (data.getData() instanceof Integer) {
                menuType = (int) data.getData();
            } else {
                menuType = 0;
            }
            if (menuType == 3260) {
                cybOnly = true;
                // The holdings list is expected to be a KcbWeiTuoChicangStockListNew, because the
                // cast throws otherwise. If the list is still null at this point, the flag is not
                // passed to it here.
                if (weiTuoChicangStockList != null) {
                    ((KcbWeiTuoChicangStockListNew) weiTuoChicangStockList).setSupportCybOnly(true);
                }
            }
        }
    }

    @Override
    public void requestSearchChiCangInSale() {
        // This uses the same type strings as KcbWeiTuoChicangStockListNew.request, but sends to a
        // fixed frame 2605 and page 1808, with the string under key 2218.
        String type = cybOnly ? "type*cybwt|" : "type*kcbwt|";
        MiddlewareProxy.request(
                2605,
                1808,
                getInstanceId(),
                RequestFactory.create().put(2218, type).build());
    }
}
