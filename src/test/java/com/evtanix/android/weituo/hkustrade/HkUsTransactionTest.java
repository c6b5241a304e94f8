/*
 * Tests the HK order page HkUsTransaction. openWithTencent logs in, opens page 3312, types 007,
 * lets the delayed search run and picks the single result once the name of 00700 shows. The buy
 * test then orders 100 at 380.00 and checks the last order in ServerStandIn. The dot test checks
 * that the price step buttons leave a lone dot unchanged. The held-stock test puts a holding into
 * the state, opens page 3313 and checks that market id 177 reaches both the page and
 * MiddlewareProxy.
 */
package com.evtanix.android.weituo.hkustrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evtanix.android.weituo.KeyboardKeys;
import com.evtanix.android.weituo.TradePageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import java.util.concurrent.TimeUnit;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.ServerStandIn;
import stubs.TradeState;

@RunWith(RobolectricTestRunner.class)
public class HkUsTransactionTest extends TradePageTest
{
    @Test
    public void anHkStockFoundBySearchIsBoughtAfterTheConfirm() throws Exception
    {
        HkUsTransaction page = openWithTencent();
        page.priceInput.setText("380.00");
        page.volumeInput.setText("100");
        page.transactionButton.performClick();
        // The dialog returned by the inner call is passed to the outer call, which taps OK on the
        // dialog shown after it.
        tapOkOnNextDialog(tapOkOnNextDialog(null));
        TradeState.Order order = ServerStandIn.state().orders.get(ServerStandIn.state().orders.size() - 1);
        assertEquals("00700", order.code);
        assertTrue(order.buy);
        assertEquals(100, order.quantity);
    }

    @Test
    public void aLoneDotInThePriceIsLeftByThePriceButtons() throws Exception
    {
        HkUsTransaction page = openWithTencent();
        page.priceInput.setText(".");
        page.priceAddButton.performClick();
        page.priceSubButton.performClick();
        assertEquals(".", page.priceInput.getText().toString());
    }

    @Test
    public void aHeldStockGetsItsMarketFromTheSearchUrlAndTheStockListKeepsIt() throws Exception
    {
        logIn();
        // The holding is added to the shared state before the page opens, so the holdings query
        // returns it as the list's one row.
        TradeState.Holding held = new TradeState.Holding();
        held.quantity = 300;
        held.cost = new java.math.BigDecimal("370.00");
        ServerStandIn.state().holdings.put("00700", held);
        HkUsTransaction page = (HkUsTransaction) open(3313);
        android.widget.ListView holdings = page.holdingStockList.findViewById(com.evtanix.plat.android.R.id.stockcodelist);
        waitFor(() -> holdings.getCount() == 1);
        holdings.performItemClick(null, 0, 0);
        // The page's stockInfo takes its market id from the search for 00700; the next line checks
        // that MiddlewareProxy's stock list kept the same value for the code.
        waitFor(() -> page.stockInfo != null && "177".equals(page.stockInfo.marketId));
        assertEquals("177", com.evtanix.middleware.MiddlewareProxy.getStockMarket("00700"));
    }

    /** Logged in, the HK order page 3312 finds 00700 by its code and takes it. */
    private HkUsTransaction openWithTencent() throws Exception
    {
        logIn();
        HkUsTransaction page = (HkUsTransaction) open(3312);
        page.stockCodeInput.performClick();
        KeyboardKeys.press(hexin, "0", "0", "7");
        // Advances the main looper clock by 500 ms, so work posted with a delay of up to that long
        // runs before the result list is awaited.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        waitFor(() -> page.stockSearchList.getCount() == 1);
        page.stockSearchList.performItemClick(null, 0, 0);
        waitFor(() -> "腾讯控股".contentEquals(page.stockNameLabel.getText()));
        return page;
    }
}
