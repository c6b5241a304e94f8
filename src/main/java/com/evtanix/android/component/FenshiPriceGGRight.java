/*
 * A FrameLayout that shows one trade button for the stock it is given. A PriceDataView child added
 * after inflation takes page parameters, stores a StockInfo in priceInfo and calls
 * refreshVisibility. Funds and indexes get the yidang button and its five_buy_sale_new part,
 * warrants get the maimai button when it exists, and others get the plain buy button. A static XSB
 * index, when supported, hides the whole frame, and no stock code shows the buy button.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.ActionData;
import unnamed.MarketChecker;
import unnamed.PageComponent;
import unnamed.StockInfo;

/**
 * 分时界面右下方的小卖的右侧
 * 
 */
public class FenshiPriceGGRight extends FrameLayout {

    /**
     * 一档交易按钮
     */
    public View yiDangButton;

    /**
     * 普通买卖按钮
     */
    public View buyButton;

    /**
     * 麦麦交易按钮，可能不存在
     */
    public View maimaiButton;

    /**
     * Written by PriceDataView and read by refreshVisibility. It keeps the last StockInfo received
     * when later parameters carry some other data.
     */
    public StockInfo priceInfo = null;

    /**
     * @param context
     *            context
     * @param attrs
     *            attrs
     */
    public FenshiPriceGGRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param context
     *            context
     */
    public FenshiPriceGGRight(Context context) {
        super(context);
    }

    /**
     * @param context
     *            context
     * @param attrs
     *            attrs
     * @param defStyle
     *            defStyle
     */
    public FenshiPriceGGRight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        yiDangButton = findViewById(R.id.page_gg_price_button_yidang);
        buyButton = findViewById(R.id.page_gg_price_button);
        maimaiButton = findViewById(R.id.page_gg_price_button_maimai);
        // The data view draws nothing of its own; its parseRuntimeParam is the path by which
        // priceInfo is set and the buttons refreshed.
        PriceDataView view = new PriceDataView(getContext());
        this.addView(view);
    }

    private void refreshVisibility() {

        if (priceInfo != null && priceInfo.stockCode != null) {
            boolean isIndex = MarketChecker.isIndexCode(priceInfo.stockCode);
            boolean isWarrant = MarketChecker.isWarrantCode(priceInfo.stockCode);
            boolean isFund = MarketChecker.isFundCode(priceInfo.stockCode);

            // This check runs before the type checks and overrides them. The else branch sets the
            // frame back to VISIBLE, so a later ordinary stock shows it again.
            if (MiddlewareProxy.isSupportXSBStaticZhishu() && MarketChecker.isXSBStaticIndex(priceInfo.stockCode)) { 
                // 新三板的静态指数不展示分时右侧买卖区域
                this.setVisibility(View.GONE);
            } else {
                this.setVisibility(View.VISIBLE);
                // Fund and index are tested before warrant, so a code matching both gets the
                // yidang layout.
                if (isFund || isIndex) {
                    // 基金和指数显示一档按钮
                    yiDangButton.setVisibility(View.VISIBLE);
                    setFiveBuySaleVisibility(View.VISIBLE);
                    buyButton.setVisibility(View.GONE);
                    if (maimaiButton != null) {
                        maimaiButton.setVisibility(View.GONE);
                    }
                } else if (isWarrant && null != maimaiButton) {
                    // 权证显示麦麦交易按钮
                    yiDangButton.setVisibility(View.GONE);
                    setFiveBuySaleVisibility(View.GONE);
                    buyButton.setVisibility(View.GONE);
                    maimaiButton.setVisibility(View.VISIBLE);
                } else {
                    // 其余显示普通买卖按钮
                    yiDangButton.setVisibility(View.GONE);
                    setFiveBuySaleVisibility(View.GONE);
                    buyButton.setVisibility(View.VISIBLE);
                    if (maimaiButton != null) {
                        maimaiButton.setVisibility(View.GONE);
                    }
                }
            }

        } else {
            // This branch doesn't touch the frame's own visibility, so a frame hidden for a static
            // index stays hidden.
            yiDangButton.setVisibility(View.GONE);
            setFiveBuySaleVisibility(View.GONE);
            buyButton.setVisibility(View.VISIBLE);
            if (maimaiButton != null) {
                maimaiButton.setVisibility(View.GONE);
            }
        }
    }

    private void setFiveBuySaleVisibility(int visibility) {
        // Acts only when the yidang button is a USPriceHGTRight, by toggling its five_buy_sale_new
        // child; for any other view, or when that child is missing, nothing changes.
        View mBuySaleNewView = yiDangButton;
        if (mBuySaleNewView instanceof USPriceHGTRight) {
            mBuySaleNewView = mBuySaleNewView.findViewById(R.id.five_buy_sale_new);
            if (mBuySaleNewView != null) {
                mBuySaleNewView.setVisibility(visibility);
            }
        }
    }

    /**
     * 接收页面参数并刷新右侧按钮显示
     * 
     */
    public class PriceDataView extends View implements PageComponent {
        /**
         * @param context
         *            param
         * @param attrs
         *            param
         */
        public PriceDataView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * @param context
         *            param
         * 
         */
        public PriceDataView(Context context) {
            super(context);
        }

        @Override
        public void onPageFinishInflate() {
        }

        @Override
        public void parseRuntimeParam(ActionData arg0) {
            // A null parameter or non-StockInfo data keeps the earlier priceInfo, but the buttons
            // are still refreshed from it.
            if (arg0 != null) {
                Object obj = arg0.getData();
                if (obj instanceof StockInfo) {
                    priceInfo = (StockInfo) obj;
                }
            }
            refreshVisibility();
        }

        @Override
        public int OnNotifyProcess(String arg0) {
            return 0;
        }

        @Override
        public void lock() {
        }

        @Override
        public void unlock() {
        }

        @Override
        public void onActivity() {
        }

        @Override
        public void onRemove() {
        }

        @Override
        public void onBackground() {
        }

        @Override
        public void onForeground() {
        }

    }
}
