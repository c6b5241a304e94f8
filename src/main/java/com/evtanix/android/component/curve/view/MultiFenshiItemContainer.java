/*
 * Manages one list row that shows a MultiFenshiItem chart next to the stock's name, code, a change
 * value and an amount. rendering clears the old values, refreshes the chart units and sets the new
 * stock, then registers this container as the chart's data listener if it isn't already attached.
 * receiveData then gets results forwarded from the chart, keeps only those for the current stock
 * and takes the last value of two series chosen by field id. setPriceTexts colors and formats
 * those values. onShow requests data, and onRemove or onBackground detach the listener so the next
 * rendering attaches it again.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import unnamed.CurveDataResult;
import unnamed.CurveDataState;
import unnamed.CurveMath;
import unnamed.DataReceiver;
import unnamed.StockInfo;
import unnamed.UiManager;

/**
 * 
 * 
 * 行情--列表(栏目分时元素控件) 职责：分时图以及股票名称，code ，涨跌，金额的显示以及对分时图入栈出栈控制，
 * 
 */
public class MultiFenshiItemContainer extends RelativeLayout implements DataReceiver {

    public MultiFenshiItem curveItem;
    public TextView nameView;
    public TextView codeView;
    public TextView profitView;
    public TextView amountView;
    public View lineView;

    public StockInfo stockInfo;
    
    /**
     * The placeholder for an invalid price. setPriceTexts checks for it to switch to gray.
     */
    public final static String GRAY_DATA_EMPTY = "--";

    /**
     * Set once attachCurve registers this container. onRemove and onBackground clear it, so the
     * next rendering call registers again.
     */
    public boolean curveAttached = false;

    /**
     * Field id of the series whose last value fills profitView; AMOUNT_FIELD_ID plays the same
     * role for amountView.
     */
    public static final int PRICE_FIELD_ID = 37070;

    public static final int AMOUNT_FIELD_ID = 37065;

    /**
     * Set true by recoverContainer (so by every rendering) and reset to false by onShow.
     */
    public boolean recovered = false;

    public MultiFenshiItemContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MultiFenshiItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiFenshiItemContainer(Context context) {
        super(context);
    }
    
    public StockInfo getStockInfo(){
        return this.stockInfo;
    }

    public boolean isContainerRecoveried() {
        return recovered;
    }
    
    private void recoverContainer() {
        clearValues();
        curveItem.recoveryCurveUnits();
        recovered = true;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        curveItem = (MultiFenshiItem) findViewById(R.id.fenshi);
        nameView = (TextView) findViewById(R.id.stock_name);
        codeView = (TextView) findViewById(R.id.stock_code);
        profitView = (TextView) findViewById(R.id.profit_or_loss);
        amountView = (TextView) findViewById(R.id.curr_amount);
        lineView = findViewById(R.id.line);

        // The row height is worked out once, when the view is inflated, and applied as AbsListView
        // params so the row fits a list.
        int itemHeight = getItemHeight();
        AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
        setLayoutParams(itemParams);
        applyTextColors();
    }

    // 获取listview每一条栏目的高度
    private int getItemHeight() {
        // On page 2238 the row is half the decor height. Otherwise the title bar, the fenshi tab
        // bar and the selfstock tab heights are taken off before halving: 1920 px with 144, 120
        // and 96 gives (1920 - 360) / 2 = 780.
        int itemHeight = 0;
        int screenHeigh = HexinUtils.getDecorViewHeight(false);
        int tabIndex = MiddlewareProxy.getCurrentPageId();
        if (tabIndex == 2238) {
            itemHeight = screenHeigh / 2;
        } else {
            int reduceHeigh = 0;
            UiManager uiManager = MiddlewareProxy.getUiManager();
            if (uiManager != null && uiManager.getTitleBar() != null) { // 若titlebar还未创建，是获取不到高度的，
                                                                            // 会有null异常
                reduceHeigh = uiManager.getTitleBar().getMeasuredHeight();
            } else {
                // If the title bar view is not available, the title bar dimension resource is used
                // instead.
                reduceHeigh = getResources().getDimensionPixelSize(R.dimen.titlebar_height);
            }
            reduceHeigh += getContext().getResources().getDimensionPixelSize(
                    R.dimen.fenshi_tabbar_height);
            reduceHeigh += (int) getResources()
                    .getDimension(R.dimen.selfstock_tab_height);
            itemHeight = (screenHeigh - reduceHeigh) / 2;
        }
        return itemHeight;
    }

    /**
     * 渲染分时图以及股票名称code 等
     */
    public void rendering(StockInfo stockInfo) {
        // Values are cleared and units refreshed before the new stock is set. The curve is hooked
        // up only when it is not already attached.
        recoverContainer();
        // The new stock is set only after the old values are cleared and the units refreshed.
        setStockInfo(stockInfo);
        if (!curveAttached) {
            attachCurve();
        }
    }
    
    public void onShow(){
            // The chart is asked for data, and the row is then no longer marked as recovered.
            curveItem.request();
            recovered = false;
            
    }

    public void onRemove() {
        // The listener is removed before the chart's own onRemove runs, so late results are no
        // longer forwarded here.
        curveItem.removeDataDataReceive();
        curveItem.onRemove();
        clearValues();
        curveAttached = false;
    }

    public void onBackground() {
        // Only the listener and the flag are reset; the texts and the chart are left as they are.
        curveItem.removeDataDataReceive();
        curveAttached = false;
    }

    /**
     * 切换字体大小
     */
    public void setDisplayMode(boolean dayMode) {
        if (profitView == null || amountView == null) {
            return;
        }
        // The large size is used in day mode and the small one otherwise, for the profit, amount
        // and name views.
        float textSize = getContext().getResources().getDimension(R.dimen.weituo_font_size_large);
        if (!dayMode) {
            textSize = getContext().getResources().getDimension(R.dimen.weituo_font_size_small);
        }
        profitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        amountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setStockInfo(StockInfo info) {
        stockInfo = info;
        // A null stock is stored and the texts are left as they were.
        if (info == null)
            return;
        curveItem.setStockInfo(info);

        codeView.setText(info != null ? info.stockCode : "");

        // A missing name is filled from the database only when the stock says it needs a lookup.
        // The result is written back into the shared StockInfo.
        if (TextUtils.isEmpty(info.stockName) && info.needsNameLookup()) {
            info.stockName = MiddlewareProxy.getStockNameFromDB(info.stockCode, info.marketId);
        }

        nameView.setText(info.stockName == null ? "" : info.stockName);
    }

    @Override
    public void receiveData(Object obj) {
        if (obj instanceof CurveDataResult) {
            CurveDataResult d = (CurveDataResult) obj;

            // Results without stock data or series are dropped.
            if (d.getStockData() == null || d.getStockData().getSeries() == null) {
                return;
            }

            String code = d.getStockData().getCode();
            String marketId = d.getStockData().getMarket();
            // Code and market are trimmed, and null becomes empty, before the comparison below;
            // results for any other stock are ignored.
            code = code != null ? code.trim() : "";
            marketId = marketId != null ? marketId.trim() : "";

            if(stockInfo == null){
                return;
            }
            if (TextUtils.equals(code, stockInfo.stockCode)
                    && TextUtils.equals(marketId, stockInfo.marketId)) {
                CurveDataState.Series priceSeries = d.getStockData().getSeries()
                        .getSeriesById(PRICE_FIELD_ID);
                CurveDataState.Series amountSeries = d.getStockData().getSeries()
                        .getSeriesById(AMOUNT_FIELD_ID);

                if (priceSeries == null || amountSeries == null) {
                    return;
                }

                double[] priceValues = priceSeries.getValues();
                double[] amountValues = amountSeries.getValues();
                // If either series has no values the texts are left unchanged.
                if (priceValues.length == 0 || amountValues.length == 0) {
                    return;
                }
                // Takes the last value; empty values arrays are skipped above.
                double price = priceValues[priceValues.length - 1];

                // An invalid price becomes the "--" placeholder. Otherwise it is rounded by
                // getRoundTwo and turned into a string.
                String priceStr = CurveMath.isInvalid(price) ? GRAY_DATA_EMPTY : HexinUtils
                        .getRoundTwo(price) + "";

                double amount = amountValues[amountValues.length - 1];

                // Amount rounding depends on the trimmed market id. No invalid-value check is made
                // here.
                String amountStr = HexinUtils.getRoundByMarketId(amount, marketId) + "";

                setPriceTexts(priceStr, amountStr); 
            } else {
                return;
            }

        }
    }

    private String formatChange(double percentVal) {
        // Adds a "+" only for positive values and always appends "%": 1.25 gives "+1.25%", 0 gives
        // "0.0%", -0.5 gives "-0.5%".
        StringBuffer buff = new StringBuffer();
        if (percentVal > 0) {
            buff.append("+");
        }
        buff.append(String.valueOf(percentVal));
        buff.append("%");

        return buff.toString();
    }

    private void setPriceTexts(String priceStr, String amountStr) {
        // In the placeholder case both views turn gray and show the strings as given, with no "%".
        if (GRAY_DATA_EMPTY.equals(priceStr)) {
            int priceColor = ThemeManager.getColor(getContext(), R.color.new_gray);
            profitView.setTextColor(priceColor);
            amountView.setTextColor(priceColor);
            profitView.setText(priceStr);
            amountView.setText(amountStr);
        } else {
            double percentVal = 0;
            try {
                // The price string is parsed back into a number. If that fails, percentVal stays
                // 0, which colors the row red and shows "0.0%".
                percentVal = Double.parseDouble(priceStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Zero and above is red, below zero is green, and the amount view takes the same color
            // as the profit view.
            if (percentVal >= 0) {
                int priceColor = ThemeManager.getColor(getContext(), R.color.new_red);
                profitView.setTextColor(priceColor);
                amountView.setTextColor(priceColor);
            } else {
                int priceColor = ThemeManager.getColor(getContext(), R.color.new_green);
                profitView.setTextColor(priceColor);
                amountView.setTextColor(priceColor);
            }
            profitView.setText(formatChange(percentVal));
            amountView.setText(amountStr);
        }
    }

    private void applyTextColors() {
        // Name and code colors are read from ThemeManager once, after inflation.
        int nameTitleColor = ThemeManager.getColor(getContext(), R.color.new_black);
        nameView.setTextColor(nameTitleColor);
        int codeTitleColor = ThemeManager.getColor(getContext(), R.color.new_firstpage_node_light_gray_color);
        codeView.setTextColor(codeTitleColor);
    }

    private void clearValues() {
        // Only the profit and amount texts are cleared; name and code stay until setStockInfo
        // replaces them.
        profitView.setText(null);
        amountView.setText(null);

    }

    private void attachCurve() {
        // The listener is registered first, so when onForeground hooks the chart up as receiver,
        // the forwarded data already has somewhere to go.
        curveItem.registerDataDataReceive(this);
        curveItem.onForeground();
        curveAttached = true;
    }

}
