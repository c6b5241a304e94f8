package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.curve.view.HKFenshiVerticalPage;
import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.android.weituo.component.TransactionOld;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The stock page (2205) as the search 2299 opens it: quote, order book, deals, trade bar, charts.
 */
@RunWith(RobolectricTestRunner.class)
public class StockDetailPageTest extends TradePageTest
{
    private View page()
    {
        return ((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0);
    }

    /** Opens the stock page (2205) of the stock through a stock action. */
    private void openStockPage(String name, String code, String market)
    {
        unnamed.StockAction action = new unnamed.StockAction(1, 2205, (byte) 1, market);
        action.setParam(new unnamed.ActionPacket(1, new unnamed.StockInfo(name, code, market)));
        MiddlewareProxy.executorAction(action);
        ShadowLooper.idleMainLooper();
    }

    private String text(int id)
    {
        return ((TextView) page().findViewById(id)).getText().toString();
    }

    /** A picked stock's page shows its quote and book and its deals tab. */
    @Test
    public void aStockPickedInTheSearchShowsItsQuoteBookAndDeals() throws Exception
    {
        StockSearchLayout search = (StockSearchLayout) open(2299);
        search.stockSearch.searchEdit.setText("600");
        ListView list = search.findViewById(R.id.stock_search_history);
        ShadowLooper.idleMainLooper(StockSearch.SEARCH_DELAY_MS, TimeUnit.MILLISECONDS);
        waitFor(() -> list.getAdapter() == search.stockSearch.stockSearchAdapter && list.getCount() > 0);
        list.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(page() instanceof StockDetailPage);
        assertEquals("600000", MiddlewareProxy.getmRuntimeDataManager().getStockInfo().stockCode);
        waitFor(() -> text(R.id.currentprice).startsWith("10.50"));
        assertEquals("浦发银行", text(R.id.stockName));
        assertEquals("浦发银行", ((TextView) hexin.findViewById(R.id.title_bar_label)).getText().toString());
        StockWDMM book = page().findViewById(R.id.five_buy_sale_new);
        waitFor(() -> ((TextView) book.getChildAt(4)).getText().toString().startsWith("卖1  10.51"));
        assertTrue(((TextView) book.getChildAt(5)).getText().toString().startsWith("买1  10.50"));
        HKFenshiVerticalPage chart = page().findViewById(R.id.fenshi);
        assertEquals("600000", chart.stockInfo.stockCode);

        page().findViewById(R.id.ll_mingxi).performClick();
        StockCJMX deals = page().findViewById(R.id.cjmx_component);
        waitFor(() -> deals.getCount() == 20);
        assertEquals("15:00", deals.getAdapter().getItem(0).toString().substring(0, 5));
    }

    /** A stock above its close (600000: 10.50 over 10.40, +0.10) shows its price in red. */
    @Test
    public void aRisingStocksPriceShowsRed() throws Exception
    {
        openStockPage("浦发银行", "600000", "17");
        waitFor(() -> text(R.id.currentprice).startsWith("10.50"));
        assertEquals(android.graphics.Color.rgb(221, 34, 34), ((TextView) page().findViewById(R.id.currentprice)).getCurrentTextColor());
    }

    /** A guest's buy button asks for the trade login (no notice loop); then the order form holds the stock and places the order. */
    @Test
    public void aGuestsBuyButtonOpensTheTradeLoginThenTheOrderFormWithTheStockPlacesAnOrder() throws Exception
    {
        openStockPage("浦发银行", "600000", "17");
        page().findViewById(R.id.flash_buy).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast(hexin.getString(R.string.login_first)));
        assertTrue(page() instanceof com.evtanix.android.weituo.component.WeituoLoginPage);
        submitLogin();
        waitFor(() -> page() instanceof TransactionOld);
        TransactionOld form = (TransactionOld) page();
        assertTrue(form.isBuyState());
        waitFor(() -> "浦发银行".contentEquals(form.stockNameView.getText()) && "10.50".contentEquals(form.priceEdit.getText()));
        int orders = stubs.ServerStandIn.state().orders.size();
        form.quantityEdit.setText("100");
        form.findViewById(R.id.trade_order_btn).performClick();
        tapOkOnNextDialog(null);
        waitFor(() -> stubs.ServerStandIn.state().orders.size() == orders + 1);
        stubs.TradeState.Order order = stubs.ServerStandIn.state().orders.get(orders);
        assertEquals("600000", order.code);
        assertTrue(order.buy);
        assertEquals(100, order.quantity);
    }

    /** The order form opened with a stock before the trade login: its quote gives the quote fields, no sellable shares or cash. */
    @Test
    public void beforeTheTradeLoginTheOrderFormsQuoteCarriesNoAccountFigures() throws Exception
    {
        unnamed.ActionRequest action = new unnamed.ActionRequest(1, 2682);
        action.setParam(new unnamed.ActionPacket(21, new unnamed.StockInfo("浦发银行", "600000", "17")));
        MiddlewareProxy.executorAction(action);
        ShadowLooper.idleMainLooper();
        TransactionOld form = (TransactionOld) page();
        waitFor(() -> "10.50".contentEquals(form.priceEdit.getText()));
        assertNull(form.availableCash);
        assertEquals(0, form.sellable);
    }

    /** The chart buttons open the chart pages with the page's stock. */
    @Test
    public void theKlineButtonOpensTheChartPageWithTheStock() throws Exception
    {
        openStockPage("平安银行", "000001", "33");
        page().findViewById(R.id.stock_chart_kline).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(6723, MiddlewareProxy.getCurrentPageId());
        assertEquals("000001", ((com.evtanix.android.component.curve.view.CurveSurfaceView) page()).stockInfo.stockCode);
    }

    /** The page's event tips come from the tips server for its stock and flip; the list opens in a dialog. */
    @Test
    public void theStocksEventTipsShowAndOpenTheirList() throws Exception
    {
        openStockPage("浦发银行", "600000", "17");
        com.evtanix.android.component.dstx.component.FenShiDstxComponent tips = page().findViewById(R.id.fenshi_headline_dstx);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        waitFor(() -> tips.getVisibility() == View.VISIBLE);
        // newest first: before the open order's time of day it comes first, after it the quote
        assertTrue(tips.scrollContents.containsAll(java.util.Arrays.asList("浦发银行 今日涨幅 0.96%", "未成交卖出委托 200 股")));
        tips.findViewById(R.id.iv_dstx_dashi).performClick();
        assertTrue(tips.dialog.isShowing());
        assertEquals(3, tips.listView.getAdapter().getCount());
    }
}
